/*
 * Stand-in update server for com.norvarix's updater (the real service is not reached from here).
 * Run: java stubs/server/UpdateServer.java PORT FILE   (PORT 0 picks a free port)
 * It listens on 127.0.0.1, prints "Update server on http://127.0.0.1:PORT/" once ready, and answers
 * GET /latest?app_id=ID with the object FILE's top-level JSON keeps under ID (read anew on every
 * request), or 404 when FILE has none. Point the app at it with the system property
 * norvarix.update.url=http://127.0.0.1:PORT/
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {

  public static void main(String[] args) throws IOException {
    Path file = Paths.get(args[1]);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/latest", exchange -> {
      String appId = query(exchange, "app_id");
      String info = appId == null ? null : entry(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), appId);
      System.out.println("GET " + exchange.getRequestURI() + " -> " + (info == null ? 404 : 200));
      send(exchange, info == null ? 404 : 200, info == null ? "{\"error\":\"no update info\"}" : info);
    });
    server.start();
    System.out.println("Update server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  static String query(HttpExchange exchange, String name) {
    String raw = exchange.getRequestURI().getRawQuery();
    if (raw == null) return null;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0 && pair.substring(0, eq).equals(name))
        return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
    }
    return null;
  }

  /** The text of the object kept under the top-level key, or null. */
  static String entry(String json, String key) {
    int depth = 0;
    String lastString = null;
    for (int i = 0; i < json.length(); i++) {
      char c = json.charAt(i);
      if (c == '"') {
        int end = i + 1;
        while (json.charAt(end) != '"') end += json.charAt(end) == '\\' ? 2 : 1;
        lastString = json.substring(i + 1, end);
        i = end;
      } else if (c == '{' || c == '[') {
        if (depth == 1 && c == '{' && key.equals(lastString)) return json.substring(i, objectEnd(json, i) + 1);
        depth++;
      } else if (c == '}' || c == ']') {
        depth--;
      }
    }
    return null;
  }

  static int objectEnd(String json, int start) {
    int depth = 0;
    for (int i = start; i < json.length(); i++) {
      char c = json.charAt(i);
      if (c == '"') {
        i++;
        while (json.charAt(i) != '"') i += json.charAt(i) == '\\' ? 2 : 1;
      } else if (c == '{' || c == '[') {
        depth++;
      } else if ((c == '}' || c == ']') && --depth == 0) {
        return i;
      }
    }
    throw new IllegalArgumentException("unclosed object");
  }

  static void send(HttpExchange exchange, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
