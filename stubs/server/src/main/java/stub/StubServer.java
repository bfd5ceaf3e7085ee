// The stand-in backend: a small working replacement of the app's own server, which can't be had here.
// It listens on 127.0.0.1 at the port given on the command line and answers every endpoint the app calls,
// under any base path, by the endpoint's name (the path segment after "api").
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StubServer {

    /** One call to an endpoint: the path segments after its name, the query and the body's fields. */
    public static class Request {
        public final List<String> args = new ArrayList<>();
        public final List<String> query = new ArrayList<>();
        public JsonObject body = new JsonObject();

        public String arg(int i) {
            return i < args.size() ? args.get(i) : "";
        }

        public String field(String name) {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
        }
    }

    private final Gson gson = new Gson();
    private final Backend backend;

    StubServer(Backend backend) {
        this.backend = backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer stub = new StubServer(new Backend());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("Stand-in backend on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String name = parsePath(exchange.getRequestURI().getRawPath(), request);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                request.query.add(decode(pair.substring(pair.indexOf('=') + 1)));
            }
        }
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        request.body = parseBody(new String(raw, StandardCharsets.ISO_8859_1), type);
        Object answer;
        synchronized (backend) {
            answer = backend.answer(name, request);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (answer == null ? 404 : 200));
        byte[] out = answer == null ? "{\"status\":\"error\",\"message\":\"Unknown endpoint\"}".getBytes(StandardCharsets.UTF_8)
                : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** Returns the endpoint name and puts the segments after it into the request's args. */
    static String parsePath(String rawPath, Request request) {
        List<String> segments = new ArrayList<>(Arrays.asList(rawPath.split("/")));
        segments.removeIf(String::isEmpty);
        int api = segments.indexOf("api");
        int at = api >= 0 && api + 1 < segments.size() ? api + 1 : 0;
        if (segments.isEmpty()) {
            return "";
        }
        for (String segment : segments.subList(at + 1, segments.size())) {
            request.args.add(decode(segment));
        }
        return decode(segments.get(at)).trim();
    }

    static JsonObject parseBody(String body, String type) {
        JsonObject fields = new JsonObject();
        if (body.isEmpty()) {
            return fields;
        }
        if (type.startsWith("application/json")) {
            return JsonParser.parseString(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                fields.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
            return fields;
        }
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (head < 0 || nameAt < 0 || nameAt > head) {
                    continue;
                }
                String partName = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                int fileAt = part.indexOf("filename=\"");
                if (fileAt >= 0 && fileAt < head) {
                    fields.addProperty(partName + "Name", part.substring(fileAt + 10, part.indexOf('"', fileAt + 10)));
                    fields.addProperty(partName + "Size", value.length());
                } else {
                    fields.addProperty(partName, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
