/*
 * Tests InputUtils.validateAtributos against rules read from "in."-prefixed properties. A required
 * attribute must be present, must match one of its accepted values and must fit its length. An
 * optional one passes even when absent or not numeric.
 */
package com.rensatec.athanrest.validation;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class InputUtilsTest {

  static final ArrayList<Metadata> RULES = rules();

  static ArrayList<Metadata> rules() {
    Properties properties = new Properties();
    properties.setProperty("in.host", "host,string,5,true,false|EUG4|EUBM");
    properties.setProperty("in.folio", "folio,number,,false,");
    // A property without the in. prefix sits among the rules, and loading still succeeds with it
    // there.
    properties.setProperty("db.url", "no es una regla");
    return InputUtils.getMetadataArrayList("in", properties);
  }

  static JSONObject input(String host) {
    return new JSONObject().put("host", host);
  }

  @Test
  void requiredAttributesMustBeAcceptedValuesWithinTheirLength() {
    // The lowercase eug4 passes against EUG4, so matching the accepted values ignores case.
    assertDoesNotThrow(() -> InputUtils.validateAtributos(input("eug4"), RULES));
    // Sin longitud no hay limite.
    assertDoesNotThrow(() -> InputUtils.validateAtributos(input("EUBM").put("binario", "JVBERi0="),
        new ArrayList<>(Arrays.asList(new Metadata("binario", "string", "", "true", "")))));
    // EUG5 is not one of the accepted values.
    assertThrows(Exception.class, () -> InputUtils.validateAtributos(input("EUG5"), RULES));
    assertThrows(Exception.class, () -> InputUtils.validateAtributos(input("false|"), RULES));
    // Leaving out the required host fails validation.
    assertThrows(Exception.class, () -> InputUtils.validateAtributos(new JSONObject(), RULES));
  }

  @Test
  void optionalAttributesFailNothing() {
    // folio es opcional: ni su ausencia ni un valor no numerico detienen la validacion.
    assertDoesNotThrow(() -> InputUtils.validateAtributos(input("EUBM").put("folio", "x1"), RULES));
    // The same non-numeric folio fails once a rule marks folio as required.
    assertThrows(Exception.class, () -> InputUtils.validateAtributos(input("EUBM").put("folio", "x1"),
        new ArrayList<>(Arrays.asList(new Metadata("folio", "number", "", "true", "")))));
  }
}
