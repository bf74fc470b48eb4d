/*
 * Stand-in for the app's remote SOAP server: a small replacement written for this project, run
 * in-process by tests (and by the start command) on 127.0.0.1. It speaks the transport of
 * util.SoapClient (SOAP envelope, jsonstr encrypted with util.CipherUtils, token for PC2), keeps its
 * state in memory (StubServices) and serves the files the seed names under /static/.
 */
package com.dalsalio.yygh.stubserver;

import com.dalsalio.yygh.util.CipherUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The replacement server: HTTP + SOAP envelope, dispatch to StubServices.
 */
public final class StubServer {
    /** Default seed file, relative to the project root. */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private static final Pattern OPERATION = Pattern.compile("<n0:([A-Za-z0-9]*)[\\s>]");
    private static final Pattern JSONSTR = Pattern.compile("<jsonstr[^>]*>(.*?)</jsonstr>", Pattern.DOTALL);
    private static final Pattern TOKEN = Pattern.compile("<token[^>]*>(.*?)</token>", Pattern.DOTALL);

    private HttpServer http;
    private StubServices services;
    private File seed;

    /** Starts on a free 127.0.0.1 port with the given seed file. */
    public static StubServer start(File seed) throws Exception {
        return start(seed, 0);
    }

    public static StubServer start(File seed, int port) throws Exception {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.seed = seed;
        server.reset();
        server.http.createContext("/static/", server::serveStatic);
        server.http.createContext("/", server::serveSoap);
        server.http.start();
        return server;
    }

    /** The SOAP address to give the app (system property yygh.server). */
    public String getAddress() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/service";
    }

    /** Forgets all state: the services start again from the seed file. */
    public void reset() throws Exception {
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        services = new StubServices(new JSONObject(text), base);
    }

    public StubServices getServices() {
        return services;
    }

    /** The last SMS text sent to this mobile, or null. */
    public String lastSms(String mobile) {
        return services.lastSms(mobile);
    }

    public void stop() {
        http.stop(0);
    }

    private void serveSoap(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        String type = group(OPERATION, body);
        String jsonstr = unescape(group(JSONSTR, body));
        String token = unescape(group(TOKEN, body));
        String result;
        try {
            if (!"MT".equals(type) && !jsonstr.trim().startsWith("{")) {
                jsonstr = CipherUtils.decrypt(jsonstr.trim());
            }
            result = services.handle(type, new JSONObject(jsonstr), token).toString();
        } catch (Exception e) {
            result = StubServices.fail("请求格式错误").toString();
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns2:" + type + "Response xmlns:ns2=\"http://ws.provider.example/\"><return>"
                + escape(result) + "</return></ns2:" + type + "Response></soap:Body></soap:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private void serveStatic(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".apk")) {
            sendInParts(exchange, "application/vnd.android.package-archive", StubImages.apk());
        } else {
            send(exchange, 200, "image/png", StubImages.png(path.hashCode()));
        }
    }

    /** Sends a large file part by part, as a network delivers it, so a client's progress shows. */
    private static void sendInParts(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        try {
            for (int i = 0; i < bytes.length; i += 4096) {
                out.write(bytes, i, Math.min(4096, bytes.length - i));
                out.flush();
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            out.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    private static String group(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : "";
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Runs the server alone: java ... StubServer [port] [seed file]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File seed = new File(args.length > 1 ? args[1] : DEFAULT_SEED);
        StubServer server = start(seed, port);
        System.out.println("yygh.server=" + server.getAddress());
    }
}
