// Stand-in for the app's admin settings server, which can't be had here: it answers
// POST /api/admin_settings.php with the settings held in a properties file, on loopback only.
// Start it with: java stubs/settings/AdminSettingsServer.java [port] [settings file]
package settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.TreeSet;

public class AdminSettingsServer {
    public static final String PATH = "/api/admin_settings.php";
    public static final String DEFAULT_FILE = "stubs/settings/admin_settings.properties";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, args.length > 1 ? args[1] : DEFAULT_FILE);
        System.out.println("Settings server on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, String settingsFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> answer(exchange, settingsFile));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String settingsFile) throws IOException {
        String body;
        if (hasField(exchange.getRequestBody(), "get_settings")) {
            body = "{\"status\":true,\"0\":" + settingsJson(settingsFile) + "}";
        } else {
            body = "{\"status\":false}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads a urlencoded form and tells whether it holds the field. */
    static boolean hasField(InputStream form, String field) throws IOException {
        String text = new String(form.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            String name = pair.contains("=") ? pair.substring(0, pair.indexOf('=')) : pair;
            if (URLDecoder.decode(name, StandardCharsets.UTF_8).equals(field)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the settings file anew on each request, so an edit shows at once. */
    static String settingsJson(String settingsFile) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        StringBuilder json = new StringBuilder("{");
        for (String key : new TreeSet<>(settings.stringPropertyNames())) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(key)).append(':').append(quote(settings.getProperty(key)));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
