/*
 * Checks executeIsDataRequired. Only definitions flagged required must have a non-blank value in
 * the input, and the missing one is reported under the REQUIRED key.
 */
package com.rensatec.athanrest.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.rensatec.athanrest.bean.core.Definition;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MATNR001ImplTest {

  /**
   * The third parameter becomes the tenth constructor argument, the required flag: 1 means
   * required and -1 means optional.
   */
  static Definition definition(int code, String name, int required) {
    return new Definition("AB", "CD", code, name, "TXT", 1, 20, name, new Timestamp(0), required, -1, -1, -1, 1, -1,
        name);
  }

  @Test
  void onlyRequiredDefinitionsMustBeInTheInput() throws Exception {
    Definition[] definitions = {definition(200, "FACTURA", 1), definition(300, "NOTA", -1)};
    Map<String, Object> input = new HashMap<>();
    input.put("FACTURA", "F-001");

    // NOTA es opcional: su ausencia no marca nada.
    assertFalse(new MATNR001Impl().executeIsDataRequired(definitions, input).containsKey("REQUIRED"));

    // A blank value counts as missing, so FACTURA is reported even though the key is present.
    input.put("FACTURA", " ");
    assertEquals("FACTURA", new MATNR001Impl().executeIsDataRequired(definitions, input).get("REQUIRED"));
  }
}
