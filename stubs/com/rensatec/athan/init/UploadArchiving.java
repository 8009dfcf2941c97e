/*
 * Stand-in for the outside library class com.rensatec.athan.init.UploadArchiving, which uploads a
 * file to the archiving platform and cannot be had here. This replacement keeps the file in a local
 * folder: the setting archiving.dir of athanrest.properties (a system property of that name wins).
 */
package com.rensatec.athan.init;

import com.rensatec.athan.utils.JSONUtils;
import com.rensatec.athanrest.utils.PropertiesUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class UploadArchiving {

    /**
     * Guarda el byteFile decodificado bajo el folio del atributo "f" y responde
     * {"exito":{"folioDigitalizacion": folio}}.
     */
    public static JSONObject putFileATHAN(JSONObject request) throws Exception {
        String folio = String.valueOf(JSONUtils.getObject(request.getJSONArray("atributos"), "campo", "f"));
        String dir = System.getProperty("archiving.dir",
                PropertiesUtils.getProperty(PropertiesUtils.getProperties("athanrest.properties"), "archiving.dir"));
        Path folder = Files.createDirectories(Paths.get(dir));
        Files.write(folder.resolve(folio), Base64.decodeBase64(request.getString("byteFile")));
        return new JSONObject().put("exito", new JSONObject().put("folioDigitalizacion", folio));
    }
}
