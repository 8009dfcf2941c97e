package com.rensatec.athanrest.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Clase para obtener las propertiesUtils.
 */
public class PropertiesUtils {

  /**
   * Method in charge of get the properties attribute of a properties file.
   * 
   * @param propertiesFile properties file name
   * @return returns a properties attribute list
   * @throws IOException when not available to load properties file given
   */
  public static Properties getProperties(String propertiesFile) throws IOException {

    // getResourceAsStream returns null when the file is not on the classpath, so load then fails
    // with a NullPointerException rather than an IOException.
    InputStream input = PropertiesUtils.class.getClassLoader().getResourceAsStream(propertiesFile);
    Properties propertiesList = new Properties();
    try {
      propertiesList.load(input);
    } finally {
      input.close();
    }
    return propertiesList;
  }

  /**
   * Method used to get subset properties form a property list using a filter.
   * 
   * @param propertyList A property list to be filtered
   * @param filter filter to be used to filter keys
   * @return returns properties result
   */
  public static Properties getFilterProperties(Properties propertyList, String filter) {
    Properties propertiesResult = new Properties();
    for (Enumeration<?> enumeration = propertyList.propertyNames(); enumeration
        .hasMoreElements();) {
      String key = (String) enumeration.nextElement();
      String value = propertyList.getProperty(key);
      // The filter is a case-sensitive key prefix. An empty filter copies every property.
      // propertyNames also includes keys from default properties.
      if (key.startsWith(filter)) {
        propertiesResult.put(key, value);
      }
    }
    return propertiesResult;
  }



  /**
   * Method in charge of get the value of the property that is associated with the given key
   * parameter.
   * 
   * @param propertiesList properties list to get property
   * @param key key parameter to find associated property
   * @return returns String containing the key parameter given
   * @throws Exception exception from properties
   */
  public static String getProperty(Properties propertiesList, String key) throws Exception {
    String property = propertiesList.getProperty(key);
    // Only an absent key is rejected. A key present with an empty value is returned as an empty
    // string.
    if (null == property) {
      throw new Exception("No se encontro la propiedad con key = " + key);
    }
    return property;
  }

}
