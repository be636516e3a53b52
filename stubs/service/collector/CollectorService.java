// Stand-in for the collectors' SOAP web service (ASMX, namespace http://tempuri.org/), which can't be had here.
// JDK only. Keeps the collectors and accounts of a data file and the deposits and password changes it is sent,
// and answers each operation the app calls, on any path, as <XResponse><XResult>text</XResult></XResponse>.
// Start: java stubs/service/collector/CollectorService.java [port [data file]]   (default 8080, stubs/service/collectors.txt)
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CollectorService {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    static class Collector {
        String id, password, name, branchCode, branchName;
        BigDecimal limit;
    }

    static class Account {
        String collector, number, member, opened, productCode, productMode, fresh;
    }

    static class Deposit {
        String account, collector;
        BigDecimal amount;
        LocalDate date;
    }

    final Map<String, Collector> collectors = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Deposit> deposits = new ArrayList<>();

    public CollectorService(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (f[0].equals("collector")) {
                Collector c = new Collector();
                c.id = f[1];
                c.password = f[2];
                c.name = f[3];
                c.branchCode = f[4];
                c.branchName = f[5];
                c.limit = new BigDecimal(f[6]);
                collectors.put(c.id, c);
            } else if (f[0].equals("account")) {
                Account a = new Account();
                a.collector = f[1];
                a.number = f[2];
                a.member = f[3];
                a.opened = f[4];
                a.productCode = f[5];
                a.productMode = f[6];
                a.fresh = f[7];
                accounts.put(a.number, a);
            }
        }
    }

    /** Listens on this machine's loopback address; port 0 takes a free one. */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/service/collectors.txt");
        HttpServer server = new CollectorService(data).start(port);
        System.out.println("Collector service stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element operation = element(body.getFirstChild());
            Map<String, String> p = new LinkedHashMap<>();
            for (Element e = element(operation.getFirstChild()); e != null; e = element(e.getNextSibling())) {
                p.put(e.getLocalName(), e.getTextContent());
            }
            String op = operation.getLocalName();
            String result;
            synchronized (this) {
                result = answer(op, p);
            }
            answer = "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + escape(result)
                    + "</" + op + "Result></" + op + "Response>";
        } catch (Exception e) {
            status = 500;
            answer = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String op, Map<String, String> p) {
        switch (op) {
            case "CollectorAuthenticationupd": {
                Collector c = collectors.get(p.get("LoginId"));
                return c != null && c.password.equals(p.get("Password")) ? "1" : "0";
            }
            case "ChangePasswordupd": {
                Collector c = collectors.get(p.get("LoginId"));
                if (c == null || !c.password.equals(p.get("OldPassword"))) {
                    return "Current password is not correct; the password is not changed";
                }
                c.password = p.get("NewPassword");
                return "Password changed";
            }
            case "getCollectorInfoupd": {
                Collector c = collectors.get(p.get("CollectorID"));
                return c == null ? "[]" : "[" + json("MemberID", c.id, "MemberName", c.name, "BranchCode", c.branchCode,
                        "Info", c.branchName) + "]";
            }
            case "GetCollectorDashupd": {
                Collector c = collectors.get(p.get("Collectorid"));
                if (c == null) {
                    return "[]";
                }
                int count = 0;
                for (Account a : accounts.values()) {
                    count += a.collector.equals(c.id) ? 1 : 0;
                }
                BigDecimal total = BigDecimal.ZERO, today = BigDecimal.ZERO;
                for (Deposit d : deposits) {
                    if (d.collector.equals(c.id)) {
                        total = total.add(d.amount);
                        today = d.date.equals(LocalDate.now()) ? today.add(d.amount) : today;
                    }
                }
                return "[" + json("NumberOfAccount", String.valueOf(count), "TotalAmount", plain(total),
                        "TodayAmount", plain(today), "Limit", plain(c.limit)) + "]";
            }
            case "getAccountnosupd": {
                StringBuilder rows = new StringBuilder();
                for (Account a : accounts.values()) {
                    if (a.collector.equals(p.get("CollectorID"))) {
                        rows.append(rows.length() == 0 ? "" : ",").append(json("AccountNo", a.number, "MemberName", a.member));
                    }
                }
                return "[" + rows + "]";
            }
            case "GetAccOuntInfoupd": {
                Account a = accounts.get(p.get("AccountNo"));
                if (a == null) {
                    return "[]";
                }
                String last = "";
                BigDecimal balance = BigDecimal.ZERO;
                for (Deposit d : deposits) {
                    if (d.account.equals(a.number)) {
                        balance = balance.add(d.amount);
                        last = d.date.toString();
                    }
                }
                return "[" + json("FreshAmount", a.fresh, "NAME", a.member, "OpeningDate", a.opened, "PreviosDate", last,
                        "PreviosBalance", plain(balance), "ProductCode", a.productCode, "Productmode", a.productMode) + "]";
            }
            case "USP_SaveAppDataupd": {
                Account a = accounts.get(p.get("AccountNo"));
                if (a == null || !a.collector.equals(p.get("CollectorId"))) {
                    return "Account " + p.get("AccountNo") + " is not assigned to collector " + p.get("CollectorId");
                }
                Deposit d = new Deposit();
                try {
                    d.amount = new BigDecimal(p.get("Amount").trim());
                } catch (NumberFormatException e) {
                    return "Amount " + p.get("Amount") + " is not a number";
                }
                if (d.amount.signum() <= 0) {
                    return "Amount must be more than 0";
                }
                d.account = a.number;
                d.collector = a.collector;
                d.date = LocalDate.now();
                deposits.add(d);
                return "Amount " + plain(d.amount) + " deposited to account " + a.number;
            }
            default:
                throw new IllegalArgumentException("Unknown operation " + op);
        }
    }

    static String json(String... pairs) {
        StringBuilder object = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            object.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return object.append('}').toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The first element from node on, among it and its next siblings. */
    static Element element(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }
}
