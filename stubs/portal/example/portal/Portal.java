/*
 * Stand-in for the members' portal (https://portal.example/members/apps/...), which can't be had here: a small
 * server on the JDK's HTTP server. Members, phones and balances come from stubs/portal/members.txt; it moves
 * money between them, and serves each member's transactions, QR pages (the name, drawn with ZXing) and
 * orientation page. The FAQ, the ads and the merchant web login are plain stand-in pages. See README.
 */
package example.portal;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Portal {
    private final Map<String, String> phones = new HashMap<>();
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final List<String[]> transfers = new ArrayList<>();

    /** Starts the portal on 127.0.0.1:port (0 for a free port). */
    public static HttpServer start(int port) throws IOException {
        Portal portal = new Portal();
        for (String line : Files.readAllLines(Paths.get("stubs/portal/members.txt"))) {
            String[] member = line.split(" ");
            portal.phones.put(member[1], member[0]);
            portal.balances.put(member[0], new BigDecimal(member[2]));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/members/apps/", portal::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Portal on http://127.0.0.1:" + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
        in.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String name = in.get("username");
        String reply;
        switch (exchange.getRequestURI().getPath().substring("/members/apps/".length())) {
            case "sendmoney.php": reply = send(name, phones.get(in.get("phone")), in.get("money")); break;
            case "sendmoney_qr.php": reply = send(in.get("sendername"), in.get("sendtoreceiver"), in.get("money")); break;
            case "mytransactions.php": reply = page("Transactions", transactions(name)); break;
            case "myqr1.php": reply = page("My QR", qr(name)); break;
            case "myqr1_merchant.php": reply = page("Merchant QR", qr(name)); break;
            case "orientation.php": reply = page("Orientation", "<p>Welcome, " + esc(name)
                    + ". Send cash to a phone, show your QR code to be paid, or scan one to pay.</p>"); break;
            case "faq.php": reply = page("FAQ", "<p>How do I pay? Send cash to a phone number or scan a QR code.</p>"); break;
            case "adstop.php": case "ads2.php": reply = "<p>Ad space</p>"; break;
            case "loginweb.php": reply = page("Merchant login", "<p>Sign-in is a stand-in here.</p>"); break;
            default: reply = null;
        }
        byte[] body = (reply == null ? "Not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String send(String from, String to, String money) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(money);
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) return "The amount must be a positive number";
        if (!balances.containsKey(from)) return "Unknown sender";
        if (!balances.containsKey(to)) return "Unknown receiver";
        if (from.equals(to)) return "Sender and receiver are the same";
        if (balances.get(from).compareTo(amount) < 0) return "Balance too low";
        balances.put(from, balances.get(from).subtract(amount));
        balances.put(to, balances.get(to).add(amount));
        transfers.add(new String[]{from, to, amount.toPlainString()});
        return "Send Money Success";
    }

    private synchronized String transactions(String name) {
        if (!balances.containsKey(name)) return "<p>Unknown member</p>";
        StringBuilder html = new StringBuilder("<p>" + esc(name) + "'s balance: " + balances.get(name) + "</p>");
        for (String[] t : transfers) {
            if (t[0].equals(name)) html.append("<p>Sent ").append(t[2]).append(" to ").append(esc(t[1])).append("</p>");
            if (t[1].equals(name)) html.append("<p>Received ").append(t[2]).append(" from ").append(esc(t[0])).append("</p>");
        }
        return html.toString();
    }

    private String qr(String name) {
        if (!balances.containsKey(name)) return "<p>Unknown member</p>";
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(name, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            return esc(e.getMessage());
        }
        int side = matrix.getWidth();
        StringBuilder path = new StringBuilder();
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (matrix.get(x, y)) path.append('M').append(x).append(',').append(y).append("h1v1h-1z");
        return "<p>" + esc(name) + "</p><svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 " + side + " " + side
                + "\" width=\"240\" style=\"background:#fff\"><path d=\"" + path + "\"/></svg>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length < 2 ? "" : URLDecoder.decode(field[1], StandardCharsets.UTF_8));
        }
        return fields;
    }
}
