/*
 * Stand-in for the ASO HTTP service, which cannot be had here: a small server on the JDK's
 * com.sun.net.httpserver with the three calls AthanRest makes.
 * - POST /tsec: issues a token for the tsec payload (a JSON object), in the "tsec" header.
 * - POST /getCustomerDocument: answers the file of the documents folder named by the request's
 *   customerId as {"document":{"data": <base64>}}, or 404 when there is none.
 * - POST /customerDocuments: appends the report received as one JSON line to the reports file and
 *   answers 204.
 * The last two refuse (401) a request without a token that this server issued.
 * Settings (system properties): aso.port (8091), aso.documents (data/aso/documents) and
 * aso.reports (data/aso/reports.jsonl).
 */
package com.rensatec.aso.standin;

import com.rensatec.aso.client.GenericAsoClientImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AsoStandIn {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(System.getProperty("aso.port", "8091")),
                Paths.get(System.getProperty("aso.documents", "data/aso/documents")),
                Paths.get(System.getProperty("aso.reports", "data/aso/reports.jsonl")));
        System.out.println("ASO stand-in escuchando en el puerto " + server.getAddress().getPort());
    }

    /**
     * Starts the stand-in on port (0 takes a free one) and returns the running server.
     */
    public static HttpServer start(int port, Path documents, Path reports) throws IOException {
        Set<String> tokens = ConcurrentHashMap.newKeySet();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/tsec", exchange -> {
            new JSONObject(body(exchange));
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            exchange.getResponseHeaders().set(GenericAsoClientImpl.TSEC, token);
            answer(exchange, 200, "{}");
        });
        server.createContext("/getCustomerDocument", exchange -> {
            if (tokens.contains(exchange.getRequestHeaders().getFirst(GenericAsoClientImpl.TSEC))) {
                Path file = documents.resolve(new JSONObject(body(exchange)).getString("customerId"));
                if (Files.isRegularFile(file)) {
                    String data = Base64.getEncoder().encodeToString(Files.readAllBytes(file));
                    answer(exchange, 200, new JSONObject().put("document", new JSONObject().put("data", data)).toString());
                } else {
                    answer(exchange, 404, "{\"error\":\"documento no encontrado\"}");
                }
            } else {
                answer(exchange, 401, "{\"error\":\"tsec invalido\"}");
            }
        });
        server.createContext("/customerDocuments", exchange -> {
            if (tokens.contains(exchange.getRequestHeaders().getFirst(GenericAsoClientImpl.TSEC))) {
                String line = new JSONObject(body(exchange)).toString() + "\n";
                synchronized (tokens) {
                    Files.createDirectories(reports.toAbsolutePath().getParent());
                    Files.write(reports, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                            StandardOpenOption.APPEND);
                }
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            } else {
                answer(exchange, 401, "{\"error\":\"tsec invalido\"}");
            }
        });
        server.start();
        return server;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
