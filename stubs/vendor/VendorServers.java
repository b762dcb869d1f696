/*
 * Stand-ins for the vendor's servers, which these machines lack, on one HTTP server at 127.0.0.1:80
 * (stubs/hosts maps their names there):
 * - the web service, webservices.vendor.example/data.ashx: t=6 runs the query on its database and
 *   answers the first column of the first row, or Success; t=4 stores a new client. It is also a
 *   licence server, and refuses every licence request: 1 for the keys (t=0, t=1, t=2), 2 "User Not
 *   Registered" for t=5.
 * - the SMS gateway, sms.vendor.example/api/sendhttp.php: keeps each message in the outbox.
 * - the licensing server, api.licensing.example/data.ashx (t=3): always refuses (1).
 * The database is H2 in memory (system property vendor.db), made from stubs/vendor.sql.
 */
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.h2.tools.RunScript;

public class VendorServers {
    /** The SMS gateway's outbox: each message as {mobile, text}. */
    public static final List<String[]> outbox = new CopyOnWriteArrayList<>();
    private static Connection db;

    /** Starts the servers once in this JVM. */
    public static synchronized void start() throws Exception {
        if (db != null) {
            return;
        }
        db = org.h2.Driver.load().connect(System.getProperty("vendor.db"), new Properties());
        RunScript.execute(db, new FileReader("stubs/vendor.sql"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", VendorServers::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        String answer;
        try {
            if (exchange.getRequestURI().getPath().endsWith("sendhttp.php")) {
                outbox.add(new String[] {q.get("mobiles"), q.get("message")});
                answer = "SMS" + outbox.size();
            } else if (exchange.getRequestHeaders().getFirst("Host").startsWith("api.licensing.example")) {
                answer = "1";
            } else {
                answer = webService(q);
            }
        } catch (Exception e) {
            answer = e.toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized String webService(Map<String, String> q) throws Exception {
        switch (q.get("t")) {
            case "6":
                try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery(q.get("query"))) {
                    return rs.next() ? rs.getString(1) : "Success";
                }
            case "4":
                try (PreparedStatement st = db.prepareStatement("MERGE INTO CLIENTMASTER (CLEINTMOBILENO, CLIENTNAME,"
                        + " EMAILID, DIVISION, BRANCH, AGENCYCODE) KEY (CLEINTMOBILENO) VALUES (?, ?, ?, ?, ?, ?)")) {
                    String[] fields = {"mobile", "name", "email", "division", "branch", "agentcode"};
                    for (int i = 0; i < fields.length; i++) {
                        st.setString(i + 1, q.get(fields[i]));
                    }
                    st.executeUpdate();
                    return "Success";
                }
            case "5":
                return "2";
            default:
                return "1";
        }
    }
}
