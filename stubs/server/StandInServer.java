/*
 * Stand-in for the SDKs' servers (ad config, app config, event collection, server time, exchange
 * rates, app-link report). HttpUtils reaches it through the base-URL setting: each request arrives
 * as /<original host>/<original path>?<query>. It serves the files beside it and keeps what it
 * receives in ./received/<host>.log. Run: java stubs/server/StandInServer.java [port]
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
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

public class StandInServer {

    static final Path FILES = Path.of(System.getProperty("standin.files", "stubs/server"));
    static final Path RECEIVED = Path.of("received");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Files.createDirectories(RECEIVED);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String[] parts = ex.getRequestURI().getRawPath().split("/", 3);
            String host = parts.length > 1 ? parts[1] : "";
            String path = "/" + (parts.length > 2 ? parts[2] : "");
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            System.out.println(ex.getRequestMethod() + " " + host + path + (query == null ? "" : "?" + query));
            if (host.equals("ads-config.example") && path.startsWith("/v5/1/")) {
                String appKey = URLDecoder.decode(path.split("/")[3], StandardCharsets.UTF_8);
                reply(ex, 200, encode(Files.readString(FILES.resolve("adconfig.json")), appKey));
            } else if (host.equals("app-config.example") && path.equals("/config")) {
                reply(ex, 200, Files.readString(FILES.resolve("appconfig.json")));
            } else if (path.equals("/getTime") && host.startsWith("aos.")) {
                String time = serverTime(query);
                reply(ex, 200, host.equals("aos.timeservice.example")
                        ? "{\"checkTime\":true,\"time\":\"" + time + "\"}" : time);
            } else if (host.equals("rate.sdkservice.example") && path.equals("/rate.info")) {
                reply(ex, 200, Files.readString(FILES.resolve("rate.info")).trim());
            } else if (path.equals("/log") && (host.equals("eventlog.example") || host.equals("collector.example")
                    || host.equals("203.0.113.10"))) {
                String received = body.length > 0 ? new String(body, StandardCharsets.UTF_8) : query;
                for (String record : received.split("_@_@_")) {
                    System.out.println("  kept: " + record);
                    Files.writeString(RECEIVED.resolve(host + ".log"), record + "\n",
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                reply(ex, 200, "ok");
            } else {
                reply(ex, 404, "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e));
        }
    }

    /** Now as yyyyMMddHHmmss in the time zone the tz parameter names. */
    static String serverTime(String query) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        if (query != null && query.startsWith("tz=")) {
            format.setTimeZone(TimeZone.getTimeZone(URLDecoder.decode(query.substring(3), StandardCharsets.UTF_8)));
        }
        return format.format(new Date());
    }

    /** The config body encoding LocalUtils.decode undoes: Base64 of the UTF-8 bytes XORed with the app key. */
    static String encode(String text, String appKey) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] key = appKey.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) data[i] ^= key[i % key.length];
        return Base64.getEncoder().encodeToString(data);
    }

    static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
