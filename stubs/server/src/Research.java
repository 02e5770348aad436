// Stand-in for the app's research-reports backend (api.research-reports.example/v1/), written from
// the app's calls in common/ApiClient and PDFViewerActivity. It answers from data/research.json and
// keeps sessions, orders, seen notifications and preferred countries in memory.
//
// Replies are JSON envelopes {code, message, data, errors, extra} with code "R200" on success, always
// with HTTP 200 so that the app reads the code; only the PDF download uses HTTP statuses.

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Research {

    static class Data {
        List<Member> members;
        List<Map<String, String>> countries, industries;
        List<Option> last_published_options;
        List<Report> reports;
        List<Note> notifications;
    }

    static class Member {
        String id, username, email, password, first_name, last_name, organization;
        List<String> subscriptions, preferred_countries;
    }

    static class Option {
        int id, days;
        String name;
    }

    static class Report {
        String id, title, country, industry_id, price, contents, description;
        int type, age_days;
        boolean has_pdf;
        List<String> keywords;
    }

    static class Note {
        String id, type_id, report_id, title, message;
        int age_days;
    }

    /** Whoever holds a token: a member, or a guest device (member == null). */
    static class Session {
        Member member;
        String key, pushToken;
    }

    private final Data data;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Set<String>> orders = new HashMap<>(), seen = new HashMap<>();

    Research(Data data) {
        this.data = data;
    }

    StubServer.Reply handle(StubServer.Request req, String path) {
        switch (path) {
            case "home": return ok("Countries", data.countries);
            case "users/login": return login(req);
            case "devices/register": return registerDevice(req);
        }
        Session session = sessions.get(req.token());
        if (path.equals("devices/check")) return checkDevice(req, session);
        if (path.equals("reports/pdf")) return pdf(req, session);
        if (session == null) return error("R401", "Your session has expired, please sign in again");
        switch (path) {
            case "users/info": return ok("Industries", data.industries);
            case "users/refresh-token": return refreshToken(req, session);
            case "users/preferred-countries": return preferredCountries(req, session);
            case "reports/search": return search(req, session);
            case "reports/order": return order(req, session);
            case "notifications": return notifications(req, session);
            case "notifications/seen": return seenNote(req, session);
            default: return StubServer.Reply.json(404, envelope("R404", "No such call: " + path, List.of()));
        }
    }

    private StubServer.Reply login(StubServer.Request req) {
        String username = req.param("username"), password = req.param("password");
        if (username.isEmpty() || password.isEmpty()) return error("R422", "Username and password are required");
        for (Member m : data.members) {
            if ((m.username.equalsIgnoreCase(username) || m.email.equalsIgnoreCase(username)) && m.password.equals(password)) {
                String token = newSession(m, "member:" + m.id, req.param("udid"));
                return ok("Signed in", List.of(StubServer.map("id", m.id, "first_name", m.first_name, "last_name", m.last_name,
                        "email", m.email, "access_token", token, "organization", m.organization)));
            }
        }
        return error("R401", "Invalid username or password");
    }

    /** A guest session; orders and seen notifications of a guest belong to its device. */
    private StubServer.Reply registerDevice(StubServer.Request req) {
        String device = !req.param("udid").isEmpty() ? req.param("udid") : req.param("device_id");
        String token = newSession(null, "guest:" + (device.isEmpty() ? StubServer.newToken() : device), req.param("device_id"));
        return ok("Device registered", List.of(StubServer.map("access_token", token)));
    }

    /** Logout: the member token stops working. Unknown tokens are already signed out. */
    private StubServer.Reply checkDevice(StubServer.Request req, Session session) {
        if (session == null) return ok("Device is signed out", List.of());
        sessions.remove(req.token());
        return ok("Signed out", List.of());
    }

    /** Keeps the session's new push token; the reply names the old and new tokens that came. */
    private StubServer.Reply refreshToken(StubServer.Request req, Session session) {
        if (req.param("new_token").isEmpty()) return error("R422", "new_token is required");
        session.pushToken = req.param("new_token");
        return ok("Push token updated", List.of(StubServer.map("old_token", req.param("old_token"), "new_token", session.pushToken)));
    }

    /** No code field reads the member's countries; code[i] fields replace them (blank values dropped). */
    private StubServer.Reply preferredCountries(StubServer.Request req, Session session) {
        if (session.member == null) return error("R403", "Preferred countries are for members only");
        List<String> codes = new ArrayList<>();
        boolean store = false;
        for (Map.Entry<String, List<String>> e : req.params.entrySet()) {
            if (!e.getKey().startsWith("code")) continue;
            store = true;
            for (String v : e.getValue()) if (!v.isBlank() && country(v) != null) codes.add(v);
        }
        if (store) session.member.preferred_countries = codes;
        List<Object> out = new ArrayList<>();
        for (String code : session.member.preferred_countries) out.add(country(code));
        return ok(store ? "Preferred countries saved" : "Preferred countries", out);
    }

    /**
     * Parameter names follow ApiConfig's search template: source = report type, order_by = sort,
     * sub_industry = last published, term / option_name = start / end date (yyyy-MM-dd),
     * news_type = country code, option = industry ids (comma separated), search_by = which fields
     * q is looked for in (1 keywords, 2 contents, 3 title), page from 0, per_page.
     */
    private StubServer.Reply search(StubServer.Request req, Session session) {
        int type = StubServer.toInt(req.param("source"), 1), sort = StubServer.toInt(req.param("order_by"), 1);
        int days = 0;
        for (Option o : data.last_published_options) if (o.id == StubServer.toInt(req.param("sub_industry"), 1)) days = o.days;
        LocalDate today = LocalDate.now();
        LocalDate from = date(req.param("term")), to = date(req.param("option_name"));
        String country = req.param("news_type"), q = req.param("q");
        Set<String> industries = new HashSet<>(Arrays.asList(req.param("option").split(",")));
        industries.remove("");
        Set<String> searchBy = new HashSet<>(Arrays.asList(req.param("search_by").split(",")));
        if (searchBy.equals(Set.of(""))) searchBy = Set.of("1", "2", "3");

        List<Report> found = new ArrayList<>();
        for (Report r : data.reports) {
            LocalDate published = today.minusDays(r.age_days);
            if (type > 1 && r.type != type) continue;
            if (days > 0 && r.age_days > days) continue;
            if (from != null && published.isBefore(from)) continue;
            if (to != null && published.isAfter(to)) continue;
            if (!country.isEmpty() && !r.country.equalsIgnoreCase(country)) continue;
            if (!industries.isEmpty() && !industries.contains(r.industry_id)) continue;
            if (!q.isEmpty() && !((searchBy.contains("1") && StubServer.contains(String.join(" ", r.keywords), q))
                    || (searchBy.contains("2") && StubServer.contains(r.contents + " " + r.description, q))
                    || (searchBy.contains("3") && StubServer.contains(r.title, q)))) continue;
            found.add(r);
        }
        Comparator<Report> order = sort == 3 ? Comparator.comparing((Report r) -> r.title)
                : Comparator.comparingInt((Report r) -> r.age_days);
        found.sort(sort == 2 ? order.reversed() : order);

        List<Object> page = new ArrayList<>();
        for (Report r : StubServer.page(found, StubServer.toInt(req.param("page"), 0), StubServer.toInt(req.param("per_page"), 10))) {
            page.add(StubServer.map("id", r.id, "title", r.title, "category", industryName(r.industry_id) + " | " + country(r.country).get("name"),
                    "date", today.minusDays(r.age_days).toString(), "description", r.description, "price", r.price,
                    "is_ordered", flag(ordered(session, r.id)), "file_name", flag(r.has_pdf), "file_pdf", flag(r.has_pdf),
                    "is_subscribed", flag(subscribed(session, r.id))));
        }
        Map<String, Object> reply = envelope("R200", "Search results", page);
        reply.put("extra", List.of(StubServer.map("items", found.size())));
        return StubServer.Reply.json(200, reply);
    }

    private StubServer.Reply order(StubServer.Request req, Session session) {
        Report r = report(req.param("report_id"));
        if (r == null) return error("R404", "Report not found");
        for (String field : List.of("name", "title", "company", "email", "phone_number"))
            if (req.param(field).isEmpty()) return error("R422", "The " + field.replace('_', ' ') + " field is required");
        if (!req.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("R422", "The email address is not valid");
        if (ordered(session, r.id)) return error("R409", "You have already ordered this report");
        orders.computeIfAbsent(session.key, k -> new HashSet<>()).add(r.id);
        System.out.println("ORDER " + r.id + " by " + session.key + " (" + req.param("email") + ")");
        return ok("Thank you, your order for \"" + r.title + "\" has been received", List.of());
    }

    /** Public notifications (type -1) for everyone, report notifications (type 1) for members too. */
    private StubServer.Reply notifications(StubServer.Request req, Session session) {
        List<Note> visible = new ArrayList<>();
        for (Note n : data.notifications) if (n.type_id.equals("-1") || session.member != null) visible.add(n);
        visible.sort(Comparator.comparingInt(n -> n.age_days));
        List<Object> out = new ArrayList<>();
        Set<String> seenHere = seen.getOrDefault(session.key, Set.of());
        for (Note n : StubServer.page(visible, StubServer.toInt(req.param("page"), 0), StubServer.toInt(req.param("per_page"), 10))) {
            Map<String, Object> m = StubServer.map("notification_id", n.id, "status", seenHere.contains(n.id) ? "1" : "0",
                    "type_id", n.type_id, "notification_title", n.title, "notification_message", n.message);
            Report r = report(n.report_id);
            if (r != null) {
                m.putAll(StubServer.map("report_id", r.id, "report_title", r.title, "description", r.description,
                        "report_date", LocalDate.now().minusDays(r.age_days).toString(), "price", r.price,
                        "file_name", flag(r.has_pdf), "file_pdf", flag(r.has_pdf),
                        "is_ordered", flag(ordered(session, r.id)), "is_subscribed", flag(subscribed(session, r.id))));
            }
            out.add(m);
        }
        return ok(visible.size() + " notifications", out);
    }

    private StubServer.Reply seenNote(StubServer.Request req, Session session) {
        String id = req.param("note_id");
        if (data.notifications.stream().noneMatch(n -> n.id.equals(id))) return error("R404", "Notification not found");
        seen.computeIfAbsent(session.key, k -> new HashSet<>()).add(id);
        return ok("Notification marked as seen", List.of());
    }

    /** The report's PDF, for a member subscribed to it. */
    private StubServer.Reply pdf(StubServer.Request req, Session session) {
        Report r = report(req.param("report_id"));
        if (session == null || session.member == null) return StubServer.Reply.json(401, envelope("R401", "Sign in as a member", List.of()));
        if (r == null || !r.has_pdf) return StubServer.Reply.json(404, envelope("R404", "No PDF for this report", List.of()));
        if (!subscribed(session, r.id)) return StubServer.Reply.json(403, envelope("R403", "Not subscribed to this report", List.of()));
        return new StubServer.Reply(200, "application/pdf", pdfBytes(r.title, r.description));
    }

    /** A one-page PDF showing the report title and description. */
    static byte[] pdfBytes(String title, String text) {
        String content = "BT /F1 18 Tf 50 780 Td (" + pdfText(title) + ") Tj /F1 11 Tf 0 -30 Td (" + pdfText(text) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        return s.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** Opens a session and returns its new access token. */
    private String newSession(Member m, String key, String pushToken) {
        Session s = new Session();
        s.member = m;
        s.key = key;
        s.pushToken = pushToken;
        String token = StubServer.newToken();
        sessions.put(token, s);
        return token;
    }

    private boolean ordered(Session s, String reportId) {
        return orders.getOrDefault(s.key, Set.of()).contains(reportId);
    }

    private boolean subscribed(Session s, String reportId) {
        return s.member != null && s.member.subscriptions.contains(reportId);
    }

    private Report report(String id) {
        for (Report r : data.reports) if (r.id.equals(id)) return r;
        return null;
    }

    private Map<String, String> country(String code) {
        for (Map<String, String> c : data.countries) if (c.get("code").equalsIgnoreCase(code)) return c;
        return null;
    }

    private String industryName(String id) {
        for (Map<String, String> i : data.industries) if (i.get("id").equals(id)) return i.get("name");
        return "";
    }

    private static LocalDate date(String s) {
        try {
            return s.isEmpty() ? null : LocalDate.parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        return StubServer.map("code", code, "message", message, "data", data,
                "errors", code.equals("R200") ? List.of() : List.of(message), "extra", List.of());
    }

    private static StubServer.Reply ok(String message, Object data) {
        return StubServer.Reply.json(200, envelope("R200", message, data));
    }

    private static StubServer.Reply error(String code, String message) {
        return StubServer.Reply.json(200, envelope(code, message, List.of()));
    }
}
