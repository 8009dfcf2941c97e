/*
 * Runs the service's HTTP endpoint, with its port read from server.port in athanrest.properties.
 * Requests under /athan pass their UTF-8 body to a new AthanT001Impl's execute, and /athan/version
 * answers version(). Both replies go through answer as a JSON body.
 */
package com.rensatec.athanrest;

import com.rensatec.athanrest.tx.AthanT001Impl;
import com.rensatec.athanrest.utils.PropertiesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Servidor HTTP del servicio: POST /athan ejecuta AthanT001Impl.execute con el cuerpo recibido y
 * GET /athan/version responde version(). El puerto es server.port de athanrest.properties.
 */
public class AthanRestServer {

  private static Logger log = LogManager.getLogger(AthanRestServer.class);

  public static void main(String[] args) throws Exception {
    // A port value that is not an integer makes parseInt throw, so main fails before any socket is
    // bound.
    int port = Integer.parseInt(PropertiesUtils.getProperty(
        PropertiesUtils.getProperties("athanrest.properties"), "server.port"));
    // A backlog of 0 lets HttpServer use the system default queue length.
    HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    // HttpServer picks the context with the longest matching path prefix, so /athan/version never
    // reaches this handler.
    server.createContext("/athan", exchange -> {
      String payload = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      answer(exchange, new AthanT001Impl().execute(payload));
    });
    server.createContext("/athan/version", exchange -> answer(exchange, new AthanT001Impl().version()));
    // No executor is set, so the default one handles exchanges on the server's own thread, one
    // request at a time.
    server.start();
    log.info(String.format("AthanRest escuchando en el puerto %s", port));
  }

  /**
   * Every reply is sent with status 200, including replies that carry an error.
   */
  private static void answer(HttpExchange exchange, String json) throws IOException {
    byte[] body = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    // An empty string gives a length of 0, which this API treats as a chunked body rather than an
    // empty one.
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
