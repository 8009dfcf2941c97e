/*
 * Stand-in for the outside library class com.rensatec.athan.utils.JSONUtils, which cannot be had
 * here. Written from its callers in AthanRest; only the members they call.
 */
package com.rensatec.athan.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Devuelve el "valor" del primer elemento del arreglo cuyo atributo key es igual a name, o null
     * si ninguno lo es.
     */
    public static Object getObject(JSONArray array, String key, String name) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject element = array.optJSONObject(i);
            if (element != null && name.equals(element.optString(key, null))) {
                return element.opt("valor");
            }
        }
        return null;
    }
}
