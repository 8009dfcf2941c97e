/*
 * Stand-in for the outside library class com.rensatec.aso.client.GenericAsoClientImpl, which
 * cannot be had here. Written from its callers in AthanRest: real HTTP with Apache HttpClient 4.5.
 * A token is asked from urlTsec with payloadTsec (it comes back in the "tsec" header) and sent in
 * the "tsec" header of each request to urlAso.
 */
package com.rensatec.aso.client;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GenericAsoClientImpl {

    /** Cabecera que lleva el token. */
    public static final String TSEC = "tsec";

    private final String urlTsec;
    private final String urlAso;
    private final String payloadTsec;

    public GenericAsoClientImpl(String urlTsec, String urlAso, String payloadTsec) {
        this.urlTsec = urlTsec;
        this.urlAso = urlAso;
        this.payloadTsec = payloadTsec;
    }

    /**
     * Pide un token a urlTsec con payloadTsec.
     */
    private String getTsec(CloseableHttpClient client) throws IOException {
        HttpPost post = new HttpPost(urlTsec);
        post.setEntity(new StringEntity(payloadTsec, ContentType.APPLICATION_JSON));
        try (CloseableHttpResponse response = client.execute(post)) {
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity());
            Header token = response.getFirstHeader(TSEC);
            if (response.getStatusLine().getStatusCode() != 200 || token == null) {
                throw new IOException(String.format("tsec %s: %s", response.getStatusLine(), body));
            }
            return token.getValue();
        }
    }

    /**
     * Envia payload a urlAso con un token nuevo; la respuesta queda con su cuerpo en memoria, de
     * modo que se puede leer despues de cerrar la conexion.
     */
    public HttpResponse post(String payload) throws IOException {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(urlAso);
            post.setHeader(TSEC, getTsec(client));
            post.setEntity(new StringEntity(payload, ContentType.APPLICATION_JSON));
            CloseableHttpResponse response = client.execute(post);
            if (response.getEntity() != null) {
                response.setEntity(new StringEntity(EntityUtils.toString(response.getEntity()),
                        ContentType.getOrDefault(response.getEntity())));
            }
            response.close();
            return response;
        }
    }

    /**
     * Envia payload a urlAso y devuelve el cuerpo JSON de la respuesta.
     */
    public JSONObject sendRequestHttpResponseBody(String payload) throws IOException {
        HttpResponse response = post(payload);
        String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity());
        if (response.getStatusLine().getStatusCode() != 200) {
            throw new IOException(String.format("%s %s: %s", urlAso, response.getStatusLine(), body));
        }
        return new JSONObject(body);
    }
}
