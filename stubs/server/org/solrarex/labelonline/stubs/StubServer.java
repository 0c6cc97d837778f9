/*
 * Stand-in for the two servers the app talks to, which can't be reached from here: the label
 * service (search by name, by a comma-separated list of names, details, images) under /label/, and
 * the barcode web service (session auth, EAN -> label names) under /WebService/. JDK only; every
 * answer is made from stubs/data/labels.json and stubs/data/products.json.
 *
 * Run: java -cp target/test-classes org.solrarex.labelonline.stubs.StubServer [port] [data dir]
 */
package org.solrarex.labelonline.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StubServer {

    private final List<Map<String, Object>> labels;
    private final List<Map<String, Object>> products;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    @SuppressWarnings("unchecked")
    StubServer(Path dataDir) throws IOException {
        labels = (List<Map<String, Object>>) readJson(dataDir.resolve("labels.json")).get("labels");
        products = (List<Map<String, Object>>) readJson(dataDir.resolve("products.json")).get("products");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Stub server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on localhost; port 0 takes a free one. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        StubServer stub = new StubServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/label/";
        if (path.equals("/label/search")) {
            sendJson(exchange, 200, elements(find(query.getOrDefault("q", "")), base));
        } else if (path.equals("/label/labels")) {
            Set<Map<String, Object>> found = new LinkedHashSet<>();
            for (String name : query.getOrDefault("names", "").split(",")) {
                if (!name.trim().isEmpty()) {
                    found.addAll(find(name.trim()));
                }
            }
            sendJson(exchange, 200, elements(found, base));
        } else if (path.startsWith("/label/details/") && label(path.substring(15)) != null) {
            Map<String, Object> details = new LinkedHashMap<>(label(path.substring(15)));
            details.put("img", base + details.get("img"));
            sendJson(exchange, 200, Map.of("label", details));
        } else if (path.startsWith("/label/img/") && label(path.substring(11).replace(".png", "")) != null) {
            send(exchange, 200, "image/png", placeholderPng(path.substring(11)));
        } else if (path.equals("/WebService/rest/session/auth") && exchange.getRequestMethod().equals("POST")) {
            exchange.getRequestBody().readAllBytes();
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            sendJson(exchange, 200, Map.of("result", Map.of("token", token)));
        } else if (path.startsWith("/WebService/rest/prod/ean2/1/8/")) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
                sendJson(exchange, 401, Map.of("error", "Nicht angemeldet", "errorCode", 401));
                return;
            }
            Map<String, Object> product = product(path.substring(31));
            if (product == null) {
                sendJson(exchange, 200, Map.of("error", "Produkt nicht gefunden", "errorCode", 404));
                return;
            }
            List<Object> labelList = new ArrayList<>();
            for (Object name : (List<?>) product.get("labels")) {
                labelList.add(Map.of("name", name));
            }
            sendJson(exchange, 200, Map.of("result", Map.of("labelList", labelList)));
        } else {
            sendJson(exchange, 404, Map.of("error", "Unbekannte Adresse " + path, "errorCode", 404));
        }
    }

    /** Labels whose title holds the text, case-insensitively, in the data's order. */
    private List<Map<String, Object>> find(String text) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> label : labels) {
            if (((String) label.get("title")).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                found.add(label);
            }
        }
        return found;
    }

    private Map<String, Object> label(String id) {
        for (Map<String, Object> label : labels) {
            if (label.get("id").equals(id)) {
                return label;
            }
        }
        return null;
    }

    /** EANs compare as numbers: the app drops leading zeros. */
    private Map<String, Object> product(String ean) {
        if (!ean.matches("\\d+")) {
            return null;
        }
        for (Map<String, Object> product : products) {
            if (new BigInteger((String) product.get("ean")).equals(new BigInteger(ean))) {
                return product;
            }
        }
        return null;
    }

    private static Map<String, Object> elements(Iterable<Map<String, Object>> found, String base) {
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> label : found) {
            Map<String, Object> element = new LinkedHashMap<>();
            element.put("title", label.get("title"));
            element.put("additional", label.get("additional"));
            element.put("rating", label.get("rating"));
            element.put("img", base + label.get("img"));
            element.put("uri", base + "details/" + label.get("id"));
            result.add(element);
        }
        return Map.of("result", result);
    }

    /** A plain square in a colour taken from the name. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        StringBuilder json = new StringBuilder();
        Json.write(body, json);
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readJson(Path file) throws IOException {
        return (Map<String, Object>) new Json(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).value();
    }

    /** The JSON the data files and the answers need: objects, arrays, strings, numbers, literals. */
    static final class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                at++;
                while (next() != '}') {
                    String key = (String) value();
                    expect(':');
                    object.put(key, value());
                    if (next() == ',') {
                        at++;
                    }
                }
                at++;
                return object;
            } else if (c == '[') {
                List<Object> array = new ArrayList<>();
                at++;
                while (next() != ']') {
                    array.add(value());
                    if (next() == ',') {
                        at++;
                    }
                }
                at++;
                return array;
            } else if (c == '"') {
                StringBuilder string = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char ch = text.charAt(at);
                    if (ch == '\\') {
                        ch = text.charAt(++at);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else if ("bfnrt".indexOf(ch) >= 0) {
                            ch = "\b\f\n\r\t".charAt("bfnrt".indexOf(ch));
                        }
                    }
                    string.append(ch);
                }
                at++;
                return string.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : Double.valueOf(word);
            }
        }

        private char next() {
            skipSpace();
            return text.charAt(at);
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("Expected " + c + " at " + at);
            }
            at++;
        }

        private void skipSpace() {
            while (Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                String separator = "";
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(separator);
                    write(entry.getKey(), out);
                    out.append(':');
                    write(entry.getValue(), out);
                    separator = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String separator = "";
                for (Object item : (List<?>) value) {
                    out.append(separator);
                    write(item, out);
                    separator = ",";
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(value);
            }
        }
    }
}
