/*
 * Stand-in for the app's own backend (the server behind network/HttpUtil and the paths in network/HttpParams),
 * which can't be had here. A small working replacement written from the app's callers: it undoes what HttpUtil
 * does to a request (AES path, query, body and "token" header, through the app's own AESEncryptDecrypt), answers
 * in the envelope HttpUtil.onResponse reads, keeps its state in memory seeded from stubs/backend/data.json
 * (see Api), and serves placeholder images, a silent clip for the player, uploaded files and a link-pay page
 * that never pays. Start: see README. Tests start it in-process with start(0).
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import top.galmetra.shortplay.util.AESEncryptDecrypt;

public class BackendServer {

    static {
        // origUrl/origBody headers carry the whole plain request: allow them to be large
        System.setProperty("sun.net.httpserver.maxReqHeaderSize", String.valueOf(16 << 20));
    }

    static final ObjectMapper JSON = new ObjectMapper();
    public static final int DEFAULT_PORT = 8686;

    /** What the app sent, decoded. */
    static class Req {
        String path, base, token, visitorId, lang;
        Map<String, String> params = new LinkedHashMap<>();
        JsonNode body;

        String param(String k) { return params.get(k); }
        String text(String k) {
            JsonNode n = body == null ? null : body.get(k);
            return n == null || n.isNull() ? null : n.asText();
        }
    }

    final HttpServer http;
    final Api api;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final ExecutorService pool = Executors.newFixedThreadPool(4);

    BackendServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one), seeded from stubs/backend/data.json. */
    public static BackendServer start(int port) throws IOException {
        String data = System.getProperty("backend.data", "stubs/backend/data.json");
        Api api = new Api((ObjectNode) JSON.readTree(Files.readAllBytes(Path.of(data))));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, api);
        http.createContext("/", server::handle);
        http.setExecutor(server.pool);
        http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL in AppConfig.HOST's form (ends in "/"). */
    public String host() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in listening on " + s.host());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String raw = ex.getRequestURI().getRawPath().substring(1);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            byte[] in = ex.getRequestBody().readAllBytes();
            if (raw.startsWith("img/")) {
                send(ex, 200, "image/png", png(raw));
            } else if (raw.startsWith("media/")) {
                send(ex, 200, "audio/wav", silentWav());
            } else if (raw.startsWith("files/") && files.containsKey(raw)) {
                send(ex, 200, "application/octet-stream", files.get(raw));
            } else if (raw.startsWith("pay/")) {
                send(ex, 200, "text/html; charset=utf-8", api.payPage(raw.substring(4)).getBytes(StandardCharsets.UTF_8));
            } else if (raw.equals("common/upload")) {
                reply(ex, base, upload(ex, in, base));
            } else {
                reply(ex, base, api.call(decode(ex, raw, in, base)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Req decode(HttpExchange ex, String raw, byte[] in, String base) throws IOException {
        Req r = new Req();
        r.base = base;
        r.path = plain(raw);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null && !q.isEmpty()) {
            for (String kv : plain(URLDecoder.decode(q, StandardCharsets.UTF_8)).split("&")) {
                int i = kv.indexOf('=');
                if (i < 0) r.params.put("", kv); // a bare value (getVerificationCode sends the email alone)
                else r.params.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        String body = new String(in, StandardCharsets.UTF_8).trim();
        if (!body.isEmpty()) r.body = JSON.readTree(plain(body));
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null) {
            JsonNode h = JSON.readTree(plain(token));
            r.token = h.path("Authorization").asText("");
            r.visitorId = h.path("VISITOR-ID").asText("");
            r.lang = h.path("Lang").asText("en");
        }
        return r;
    }

    /** Decrypts what HttpUtil encrypted; below API 26 it sends plain text, which is kept as is. */
    private static String plain(String s) {
        try {
            return AESEncryptDecrypt.decrypt(s);
        } catch (Exception e) {
            return s;
        }
    }

    /** common/upload?folder=...: plain multipart, the part "file" is stored and served back at the returned url. */
    private ObjectNode upload(HttpExchange ex, byte[] in, String base) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return Api.fail(400, "multipart body expected");
        String text = new String(in, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            String content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String folder = String.valueOf(Api.query(ex.getRequestURI().getRawQuery()).get("folder")).replaceAll("[^A-Za-z0-9_-]", "");
            Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.\\w{1,5})\"").matcher(part.substring(0, head));
            String ext = m.find() ? m.group(1) : "";
            String name = "files/" + folder + "/" + files.size() + "-" + System.nanoTime() + ext;
            files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return Api.ok().put("url", base + "/" + name);
        }
        return Api.fail(400, "no file part");
    }

    private static void reply(HttpExchange ex, String base, ObjectNode reply) throws IOException {
        absolutize(reply, base);
        send(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(reply));
    }

    /** Media and image paths in the state are server-relative ("/img/..."): point them back at this server. */
    private static void absolutize(JsonNode n, String base) {
        if (n instanceof ObjectNode) {
            ObjectNode o = (ObjectNode) n;
            o.fieldNames().forEachRemaining(k -> {
                JsonNode v = o.get(k);
                if (v.isTextual() && v.asText().matches("/(img|media|files|pay)/.*")) o.put(k, base + v.asText());
                else absolutize(v, base);
            });
        } else if (n.isArray()) {
            n.forEach(c -> absolutize(c, base));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A plain placeholder: a small solid PNG whose colour follows the name, so covers tell apart. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.75f);
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The episodes' media: one second of silence (8 kHz mono 8-bit WAV), a file the player can open. */
    static byte[] silentWav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }
}
