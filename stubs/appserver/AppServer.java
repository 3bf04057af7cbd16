package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server, which cannot be had: answers /scenicspot/list with the spots of a data file (tag,
 * name, url, vip, userUpload a line, tab-separated) whose tag and userUpload match and whose name holds the keyword,
 * 20 a page.
 */
public class AppServer {

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/scenicspot/list", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            List<String> spots = new ArrayList<>();
            for (String line : Files.readAllLines(data)) {
                String[] spot = line.split("\t");
                if (spot[0].equals(query.get("tag")) && spot[4].equals(query.get("userUpload")) && spot[1].contains(query.get("keyword"))) {
                    spots.add("{\"name\":\"" + spot[1] + "\",\"url\":\"" + spot[2] + "\",\"vip\":" + spot[3] + "}");
                }
            }
            int from = Math.min(spots.size(), Integer.parseInt(query.get("pageIndex")) * 20);
            byte[] body = ("[" + String.join(",", spots.subList(from, Math.min(spots.size(), from + 20))) + "]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
