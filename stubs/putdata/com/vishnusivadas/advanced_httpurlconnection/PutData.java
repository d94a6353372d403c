/*
 * Stand-in for PutData of the advanced_httpurlconnection library, which no registry serves: only the members
 * the app calls. It sends the fields form-encoded with the given method on a worker thread and keeps the reply's
 * body, or why the request failed, as the result. The system property portal.url, when set, takes the place of
 * https://portal.example in the address.
 */
package com.vishnusivadas.advanced_httpurlconnection;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PutData {
    private final String url, method;
    private final String[] field, data;
    private final Thread worker = new Thread(this::put);
    private volatile String result = "";

    public PutData(String url, String method, String[] field, String[] data) {
        this.url = url;
        this.method = method;
        this.field = field;
        this.data = data;
    }

    public boolean startPut() {
        worker.start();
        return true;
    }

    public boolean onComplete() {
        try {
            worker.join();
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    public String getResult() {
        return result;
    }

    private void put() {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < field.length; i++) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(field[i], "UTF-8")).append('=').append(URLEncoder.encode(data[i], "UTF-8"));
            }
            String portal = System.getProperty("portal.url");
            HttpURLConnection connection = (HttpURLConnection) new URL(portal == null ? url : url.replace("https://portal.example", portal)).openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            result = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            result = "Request failed: " + e;
        }
    }
}
