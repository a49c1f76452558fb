/*
 * A stand-in for the hosted web service that the app syncs from, written from the app's calls
 * (APIInterface). Run from the project root: java stubs/WebService.java
 * It listens on localhost:8085, ApiClient's default, and answers from stubs/data.tsv:
 *   GET /categories                                  all category records
 *   GET /gallery?offset=N                            a page of PAGE records from N, "offset" while more remain
 *   GET /gallery?sort=createdTime&direction=desc     the newest records, newest first, one page
 * and serves the placeholder images of stubs/ that the gallery urls point at.
 */

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WebService {

    static final int PAGE = 4;
    static final Path DIR = Paths.get("stubs");

    public static void main(String[] args) throws Exception {
        List<String[]> categories = new ArrayList<>(), gallery = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("data.tsv"))) {
            String[] row = line.split("\t");
            if (row[0].equals("category")) categories.add(row);
            if (row[0].equals("gallery")) gallery.add(row);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8085), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getQuery();
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String type = "application/json";
            byte[] body;
            if (path.equals("/categories")) {
                List<String> records = new ArrayList<>();
                for (String[] c : categories) records.add("{\"id\":\"" + c[1] + "\",\"fields\":{\"name\":\"" + c[2] + "\"}}");
                body = ("{\"records\":[" + String.join(",", records) + "]}").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/gallery")) {
                List<String[]> rows = new ArrayList<>(gallery);
                int from = 0;
                boolean sorted = param(query, "sort").equals("createdTime");
                if (sorted) {
                    rows.sort(Comparator.comparing(r -> r[2]));
                    if (param(query, "direction").equals("desc")) Collections.reverse(rows);
                } else if (!param(query, "offset").isEmpty()) {
                    from = Integer.parseInt(param(query, "offset"));
                }
                int to = Math.min(from + PAGE, rows.size());
                List<String> records = new ArrayList<>();
                for (String[] g : rows.subList(Math.min(from, to), to)) {
                    records.add("{\"id\":\"" + g[1] + "\",\"createdTime\":\"" + g[2] + "\",\"fields\":{\"url\":\"" + host + g[5]
                            + "\",\"catid\":[\"" + g[3] + "\"],\"isfree\":\"" + g[4] + "\"}}");
                }
                String offset = !sorted && to < rows.size() ? ",\"offset\":\"" + to + "\"" : "";
                body = ("{\"records\":[" + String.join(",", records) + "]" + offset + "}").getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/\\w+\\.png") && Files.exists(DIR.resolve(path.substring(1)))) {
                type = "image/png";
                body = Files.readAllBytes(DIR.resolve(path.substring(1)));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("WebService stand-in on http://localhost:8085/");
    }

    static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
