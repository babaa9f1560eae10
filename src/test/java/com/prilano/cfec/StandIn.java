package com.prilano.cfec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilano.cfec.api.OkHttpClientObj;
import com.prilano.cfec.core.AppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.rules.ExternalResource;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts the stand-in server (stubs/server) in a JVM of its own, with a fresh copy of its data,
 * and points the app at it through AppInfo.hostURL, the setting the host-settings screen edits.
 * As a JUnit rule it runs around each test: {@code @Rule public final StandIn server = new StandIn(false);}
 */
public final class StandIn extends ExternalResource implements AutoCloseable {
    private final boolean gateway;
    private Process process;
    public String host;

    /** The API and, when gateway is set, on port 443 (the app drops the gateway URL's port) the payment gateway. */
    public StandIn(boolean gateway) {
        this.gateway = gateway;
    }

    /** The API alone, until it is closed. */
    public static StandIn start() throws IOException {
        StandIn s = new StandIn(false);
        s.before();
        return s;
    }

    @Override
    protected void before() throws IOException {
        String tls = System.getProperty("test.tls.dir");
        String cp = System.getProperty("standin.gson") + File.pathSeparator + System.getProperty("test.classes.dir");
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                "standin.StandInServer", System.getProperty("standin.data"), tls + "/server.p12", "changeit",
                "0", gateway ? "443" : "-1");
        pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        Process p = pb.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (line == null || !line.startsWith("PORT ")) {
            p.destroy();
            throw new IOException("the stand-in server did not start: " + line);
        }
        process = p;
        host = "localhost:" + line.substring(5).trim();
        AppInfo.hostURL = host;
    }

    @Override
    protected void after() {
        close();
    }

    /** What the server now holds. */
    public JsonObject state() throws IOException {
        Request request = new Request.Builder().url("https://" + host + "/standin/state").build();
        try (Response response = OkHttpClientObj.getOkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Changes the server (see StandInServer): set("site/maintenance", "true"). */
    public void set(String field, String json) throws IOException {
        Request request = new Request.Builder().url("https://" + host + "/standin/state/" + field)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        OkHttpClientObj.getOkHttpClient().newCall(request).execute().close();
    }

    /** The status the server answers to a GET of the path with this access token. */
    public int status(String path, String accessToken) throws IOException {
        Request request = new Request.Builder().url("https://" + host + "/" + path)
                .header("Authorization", "Bearer " + accessToken).build();
        try (Response response = OkHttpClientObj.getOkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    @Override
    public void close() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
