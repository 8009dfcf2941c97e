/*
 * Validates attributes of a JSON object against rules read from properties. getMetadataArrayList
 * turns each comma-separated property value under a prefix into a Metadata rule. validateAtributos
 * then checks each rule's attribute by its type: numbers get the numeric check, strings get the
 * length and accepted-values checks. Each check signals failure by throwing, and only failures on
 * required attributes escape validateAtributos.
 */
package com.rensatec.athanrest.validation;

import com.rensatec.athanrest.utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONObject;

public class InputUtils
{
    private final static Logger log = LogManager.getLogger(InputUtils.class);
    /**
     * Constant names must match the rule's tipo text exactly, in lower case; any other value makes
     * valueOf throw.
     */
    private enum Tipo{string, number};

    public static ArrayList<Metadata> getMetadataArrayList(final String prefix, final Properties properties)
    {
        final Set<Map.Entry<Object, Object>> entries = PropertiesUtils.getFilterProperties(properties, prefix).entrySet();
        final ArrayList<Metadata> metadataList = new ArrayList<>();

        for (Map.Entry<Object, Object> e : entries)
        {
            // The -1 limit keeps trailing empty fields, so "edad,number,,true," yields five parts
            // with blank length and accepted values; a value with fewer than four commas throws an
            // index error.
            final String[] parts = e.getValue().toString().split(",", -1);
            metadataList.add(new Metadata(parts[0],parts[1],parts[2],parts[3],parts[4]));
        }

        return  metadataList;
    }

    public static void validateAtributos(JSONObject input, ArrayList<Metadata> metadataProperties) throws Exception {
        for(Metadata m : metadataProperties) {
            boolean required = m.getRequired();
            String tipo = m.getTipo();
            String nombre = m.getNombre();
            try {
                // JSONObject.get throws when the attribute is absent, which lands in the catch
                // below like any other validation failure.
                String valorAtributo = input.get(nombre).toString();
                Tipo tipoconst = Tipo.valueOf(tipo);
                switch (tipoconst) {
                    case number:
                        validaNumerico(nombre, valorAtributo);
                        break;
                    case string:
                        validaLongitud(nombre, m.getLongitud(), valorAtributo.length());
                        // An empty accepted-values text splits into no options, which accepts any
                        // value.
                        validaValoresAceptados(nombre, StringUtils.split(m.getValoresAceptados(),"|"), valorAtributo);
                        break;
                }
            } catch (Exception e){
                // Missing or invalid attributes only fail validation when they are required
                if (required) {
                    log.error(e.getMessage());
                    throw new Exception(e.getMessage(),e);
                }
            }
        }
    }

    public static void validaValoresAceptados(String atributo, String[] accepted_values, String current_value) throws Exception{
        boolean flag = false;
        try{
            for (String accepted_value : accepted_values) {
                // Comparison ignores case, so options "A|b" accept "a" and "B".
                if (accepted_value.toLowerCase().equals(current_value.toLowerCase())) flag = true;
            }
            if(accepted_values.length == 0) flag = true;
            if(!flag) throw new Exception();
        } catch (Exception e) {
            log.error(String.format("El atributo \"%s\": \"%s\" no es valido", atributo, current_value));
            throw new Exception(String.format("El atributo \"%s\": \"%s\" no es valido", atributo, current_value),e);
        }
    }

    public static void validaLongitud(String atributo, int longitud, int current_value) {
        // Validate.isTrue throws IllegalArgumentException when the length exceeds the limit; a
        // length equal to the limit passes.
        Validate.isTrue(current_value <= longitud, "La longitud del atributo '%s' debe ser '%s'", atributo, longitud);
    }

    private static void validaNumerico(String atributo, String current_value) throws Exception{
        try {
            // Only whole numbers in long range pass: "-3" passes, while "12.5" and "abc" throw.
            Long.parseLong(current_value);
        } catch (Exception e) {
            log.error(String.format("El atributo \"%s\" debe ser numerico", atributo));
            throw new Exception(String.format("El atributo \"%s\" debe ser numerico", atributo),e);
        }
    }
}
