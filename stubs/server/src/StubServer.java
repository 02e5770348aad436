// Stand-in for the app's two backend servers (the research-reports API and the conference API),
// written from the app's own calls. This file holds the https plumbing shared by both: it loads the
// data files, routes each request by path and hands it to Research or Conference.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    /** Images uploaded through the conference profile editor, served under /uploads/. */
    static final Map<String, byte[]> UPLOADS = new HashMap<>();
    /** Mails the servers "sent" (password reset codes), readable at /mailbox?to=ADDRESS. */
    static final List<Map<String, Object>> MAILBOX = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(System.getProperty("stub.dir", "."));
        int port = Integer.parseInt(System.getProperty("stub.port",
                System.getenv().getOrDefault("STUB_PORT", "443")));
        Research research = new Research(readJson(dir.resolve("data/research.json"), Research.Data.class));
        Conference conference = new Conference(readJson(dir.resolve("data/conference.json"), Conference.Data.class));

        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(dir.resolve("keystore.jks").toFile())) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (java.net.BindException e) {
            System.err.println("Port " + port + " is taken (is a stub server already running?): " + e.getMessage());
            System.exit(1);
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            Request req = new Request(exchange);
            Reply reply;
            // One request at a time: the in-memory data is changed by the calls.
            synchronized (StubServer.class) {
                try {
                    reply = route(req, research, conference);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.json(500, Map.of("message", "Server error: " + e));
                }
            }
            System.out.println(req.method + " " + req.path + " -> " + reply.status);
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("Stub server listening on https://127.0.0.1:" + port);
    }

    static Reply route(Request req, Research research, Conference conference) {
        String p = req.path;
        if (p.startsWith("/v1/conference/")) return conference.handle(req, p.substring("/v1/conference/".length()));
        if (p.startsWith("/v1/")) return research.handle(req, p.substring("/v1/".length()));
        if (p.startsWith("/uploads/") && UPLOADS.containsKey(p)) return new Reply(200, "image/jpeg", UPLOADS.get(p));
        if (p.startsWith("/images/")) return new Reply(200, "image/png", png(p));
        if (p.equals("/mailbox")) {
            List<Map<String, Object>> mails = new ArrayList<>();
            for (Map<String, Object> mail : MAILBOX)
                if (mail.get("to").toString().equalsIgnoreCase(req.param("to"))) mails.add(mail);
            return Reply.json(200, Map.of("data", mails));
        }
        return Reply.json(404, Map.of("message", "No such path: " + p));
    }

    static <T> T readJson(Path file, Class<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }

    /** Records a mail as sent and prints it, the way a mail server's log would show it. */
    static void sendMail(String to, String subject, String body) {
        Map<String, Object> mail = map("to", to, "subject", subject, "body", body);
        MAILBOX.add(mail);
        System.out.println("MAIL to " + to + ": " + subject + " - " + body);
    }

    static String newToken() {
        return String.format("%032x", new java.math.BigInteger(128, RANDOM));
    }

    /** A small square PNG whose colour follows the requested path, so each image looks different. */
    static byte[] png(String path) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(path.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 48; x++)
            for (int y = 0; y < 48; y++) image.setRGB(x, y, (x < 4 || y < 4 || x > 43 || y > 43) ? 0xFFFFFF : color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Builds an ordered JSON object from key/value pairs. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    static boolean contains(String text, String phrase) {
        return text != null && text.toLowerCase().contains(phrase.toLowerCase());
    }

    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** One incoming call: query string and form body merged into one parameter map. */
    static class Request {
        final String method, path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final String headerToken;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            headerToken = exchange.getRequestHeaders().getFirst("access_token");
            parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        /** The first value of the parameter, "" when absent; the literal "null" also counts as absent. */
        String param(String key) {
            List<String> values = params.get(key);
            String v = values == null ? "" : values.get(0);
            return v.equals("null") ? "" : v.trim();
        }

        /** The access token from the query string or form, else from the access_token header. */
        String token() {
            return has("access_token") ? param("access_token") : (headerToken == null ? "" : headerToken);
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }
}
