// Stand-in for the app's conference backend (api.events-platform.example/v1/conference/), written
// from the app's calls in conference/api/ConferenceApi. It answers from data/conference.json and
// keeps sessions, passwords, profiles, contact requests and notifications in memory.
//
// Replies are {status, message, data} with HTTP 200; status "200" is success. A failure carries the
// message to show, also as data[0]; a login that must set its password first answers status "702"
// with data {"id": user id}, and other failed logins carry data {} (wrong credentials) or [] (a
// missing field), with the message alone. JSON keys follow the app's conference models (conference/model).

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conference {

    static class Data {
        Map<String, Object> whats_new;
        List<Delegate> delegates;
        List<ContactRequest> contact_requests;
        List<Event> conferences;
    }

    static class Delegate {
        String id, name, company, job_title, email, phone, password, image, reset_code;
        boolean must_set_password;
    }

    static class ContactRequest {
        String id, from, to, status;
    }

    static class Event {
        String id, name, city, evaluation_url;
        boolean available;
        List<String> delegates;
        List<Map<String, Object>> agenda, speakers, partners, media_partners;
        List<Tier> sponsor_tiers;
    }

    static class Tier {
        String key, name;
        List<Map<String, Object>> sponsors;
    }

    /** type "3" contact request (requester_id set), "4" contact to save (title and message = contact JSON), "1" news. */
    static class Note {
        String id, to, type, title, message, status = "0", requester_id, request_id;
    }

    private final Data data;
    private final Map<String, Delegate> sessions = new HashMap<>();
    private final List<Note> notes = new ArrayList<>();
    private int counter = 0;

    Conference(Data data) {
        this.data = data;
        for (ContactRequest r : data.contact_requests) {
            if (r.status.equals("pending")) requestNote(r);
            if (r.status.equals("accepted")) contactNote(r);
        }
    }

    StubServer.Reply handle(StubServer.Request req, String path) {
        switch (path) {
            case "users/login": return login(req);
            case "users/change-password": return changePassword(req);
            case "users/forget-password": return forgetPassword(req);
            case "users/reset-password": return resetPassword(req);
            case "conferences/whats-new": return ok("What's new", whatsNew());
            case "conferences/available-confirance": return availableConferences();
        }
        Delegate me = sessions.get(req.token());
        if (path.startsWith("conferences/")) {
            Event event = null;
            for (Event e : data.conferences) if (e.id.equals(req.param("id"))) event = e;
            if (event == null) return error("404", "Conference not found");
            return conferenceList(req, path.substring("conferences/".length()), event, me);
        }
        if (me == null) return error("401", "Please sign in first");
        switch (path) {
            case "users/notification-list": return notifications(me);
            case "users/seen-note": return seenNote(req, me);
            case "users/request-contact-info": return requestContact(req, me);
            case "users/accept-contact-request": return answerRequest(req, me, true);
            case "users/reject-contact-request": return answerRequest(req, me, false);
            case "users/update-profile": return updateProfile(req, me);
            default: return error("404", "No such call: " + path);
        }
    }

    private StubServer.Reply login(StubServer.Request req) {
        String username = req.param("username"), password = req.param("password");
        if (username.isEmpty() || password.isEmpty())
            return StubServer.Reply.json(200, StubServer.map("status", "422", "message", "Email and password are required", "data", List.of()));
        Delegate d = delegateByLogin(username);
        if (d != null && d.must_set_password)
            return StubServer.Reply.json(200, StubServer.map("status", "702", "message", "Please set your password first", "data", StubServer.map("id", d.id)));
        if (d == null || !password.equals(d.password))
            return StubServer.Reply.json(200, StubServer.map("status", "401", "message", "Invalid email or password", "data", StubServer.map()));
        return ok("Signed in", user(d, newSession(d)));
    }

    /** Sets the password of an account that must set it first, then signs it in. */
    private StubServer.Reply changePassword(StubServer.Request req) {
        Delegate d = delegate(req.param("id"));
        String password = req.param("password");
        if (d == null) return error("404", "User not found");
        if (!d.must_set_password) return error("403", "The password is already set, please sign in");
        if (password.isEmpty()) return error("422", "The password is required");
        if (!password.equals(req.param("confirmed_password"))) return error("422", "The passwords do not match");
        d.password = password;
        d.must_set_password = false;
        return ok("Password set", user(d, newSession(d)));
    }

    /** Mails a 6-digit reset code to the account (see StubServer.sendMail and /mailbox). */
    private StubServer.Reply forgetPassword(StubServer.Request req) {
        Delegate d = delegateByLogin(req.param("email"));
        if (d == null) return error("404", "No account was found for this email");
        d.reset_code = String.format("%06d", StubServer.RANDOM.nextInt(1_000_000));
        StubServer.sendMail(d.email, "Your password reset code", "Use the code " + d.reset_code + " to reset your password.");
        return ok("A reset code has been sent to " + d.email, new ArrayList<>());
    }

    private StubServer.Reply resetPassword(StubServer.Request req) {
        Delegate d = delegateByLogin(req.param("email"));
        if (d == null) return error("404", "No account was found for this email");
        if (d.reset_code == null || !d.reset_code.equals(req.param("reset_token"))) return error("400", "The reset code is not valid");
        if (req.param("password").isEmpty()) return error("422", "The password is required");
        d.password = req.param("password");
        d.must_set_password = false;
        d.reset_code = null;
        return ok("Your password has been reset", new ArrayList<>());
    }

    private Map<String, Object> whatsNew() {
        List<Object> images = new ArrayList<>();
        for (Object path : (List<?>) data.whats_new.get("images")) images.add(StubServer.map("image", path));
        return StubServer.map("title", data.whats_new.get("title"), "description", data.whats_new.get("description"), "images", images);
    }

    /** Conferences open now, as {key: id, value: evaluation link}. */
    private StubServer.Reply availableConferences() {
        List<Object> out = new ArrayList<>();
        for (Event e : data.conferences)
            if (e.available) out.add(StubServer.map("key", e.id, "value", e.evaluation_url, "name", e.name, "city", e.city));
        return ok("Available conferences", out);
    }

    /** The lists of one conference, each filtered by q (when given) and paged by page/pageSize (when given). */
    private StubServer.Reply conferenceList(StubServer.Request req, String list, Event e, Delegate me) {
        String q = req.param("q");
        switch (list) {
            case "get-agenda": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> a : e.agenda)
                    if (matches(q, a.get("title"), a.get("description")))
                        out.add(StubServer.map("title", a.get("time"), "subtitle", a.get("title"), "description", a.get("description")));
                return ok("Agenda", paged(req, out));
            }
            case "get-speakers": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> s : e.speakers)
                    if (matches(q, s.get("name"), s.get("company"), s.get("title")))
                        out.add(StubServer.map("id", s.get("id"), "full_name", s.get("name"), "title", s.get("title"),
                                "company_name", s.get("company"), "image", s.get("image"), "description", s.get("description")));
                return ok("Speakers", paged(req, out));
            }
            case "get-sponsers": {
                Map<String, Object> out = StubServer.map();
                for (Tier t : e.sponsor_tiers) out.put(t.key, paged(req, filter(q, t.sponsors)));
                return ok("Sponsors", out);
            }
            case "get-partners": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> section : e.partners) {
                    @SuppressWarnings("unchecked")
                    List<Object> items = filter(q, (List<Map<String, Object>>) section.get("items"));
                    if (!items.isEmpty()) out.add(StubServer.map("title", section.get("title"), "items", items));
                }
                return ok("Partners", out);
            }
            case "get-media-partners":
                return ok("Media partners", paged(req, filter(q, e.media_partners)));
            case "get-attendees": {
                List<Object> out = new ArrayList<>();
                for (String id : e.delegates) {
                    Delegate d = delegate(id);
                    if (d == me || !matches(q, d.name, d.company, d.job_title)) continue;
                    ContactRequest r = me == null ? null : request(me.id, d.id);
                    String state = r == null ? "0" : r.status.equals("pending") ? "1" : r.status.equals("accepted") ? "2" : "3";
                    // DetailItem: title = id, subtitle = image, description = display name, footer = request state.
                    out.add(StubServer.map("title", d.id, "subtitle", d.image, "description", d.name, "footer", state));
                }
                return ok("Delegates", paged(req, out));
            }
            default:
                return error("404", "No such call: conferences/" + list);
        }
    }

    private StubServer.Reply notifications(Delegate me) {
        List<Object> out = new ArrayList<>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note n = notes.get(i);
            if (n.to.equals(me.id))
                out.add(StubServer.map("id", n.id, "type", n.type, "status", n.status, "title", n.title, "message", n.message, "requester_id", n.requester_id));
        }
        return ok("Notifications", out);
    }

    private StubServer.Reply seenNote(StubServer.Request req, Delegate me) {
        Note n = note(req.param("note_id"), me);
        if (n == null) return error("404", "Notification not found");
        n.status = "1";
        return ok("Notification marked as seen", new ArrayList<>());
    }

    private StubServer.Reply requestContact(StubServer.Request req, Delegate me) {
        Delegate target = delegate(req.param("user_id"));
        if (target == null) return error("404", "Delegate not found");
        if (target == me) return error("422", "You cannot request your own contact details");
        if (request(me.id, target.id) != null) return error("409", "Request already sent");
        ContactRequest r = new ContactRequest();
        r.id = "cr" + (data.contact_requests.size() + 1);
        r.from = me.id;
        r.to = target.id;
        r.status = "pending";
        data.contact_requests.add(r);
        requestNote(r);
        return ok("Your request has been sent to " + target.name, new ArrayList<>());
    }

    /** Accepting sends the accepter's contact to the requester; either way the request note is settled. */
    private StubServer.Reply answerRequest(StubServer.Request req, Delegate me, boolean accept) {
        Note n = note(req.param("id"), me);
        if (n == null || !n.type.equals("3")) return error("404", "Contact request not found");
        ContactRequest r = null;
        for (ContactRequest c : data.contact_requests) if (c.id.equals(n.request_id)) r = c;
        Delegate requester = delegate(r.from);
        r.status = accept ? "accepted" : "rejected";
        n.type = "1";
        n.status = "1";
        n.message = accept ? "You shared your contact details with " + requester.name : "You declined the request of " + requester.name;
        if (accept) contactNote(r);
        else addNote(requester.id, "1", me.name + " declined your contact request", me.name + " declined your contact request", null, r.id);
        return ok(accept ? "Request accepted" : "Request rejected", StubServer.map("id", r.id, "from", r.from, "to", r.to, "status", r.status));
    }

    private StubServer.Reply updateProfile(StubServer.Request req, Delegate me) {
        if (req.param("full_name").isEmpty() || req.param("phone").isEmpty() || req.param("company_name").isEmpty())
            return error("422", "Full name, phone and company are required");
        me.name = req.param("full_name");
        me.phone = req.param("phone");
        me.company = req.param("company_name");
        String image = req.param("image_file");
        if (image.startsWith("data:") && image.contains(";base64,")) {
            String path = "/uploads/" + me.id + "-" + (++counter) + ".jpg";
            StubServer.UPLOADS.put(path, Base64.getDecoder().decode(image.substring(image.indexOf(',') + 1)));
            me.image = path.substring(1);
        } else if (!image.isEmpty()) {
            me.image = image;
        }
        return ok("Profile updated", user(me, req.token()));
    }

    /** UserModel: name, email (shown as the company), phone, avatar (the access token), address (image path). */
    private static Map<String, Object> user(Delegate d, String token) {
        return StubServer.map("id", d.id, "name", d.name, "email", d.company, "phone", d.phone, "avatar", token, "address", d.image);
    }

    private void requestNote(ContactRequest r) {
        Delegate from = delegate(r.from);
        String text = from.name + " (" + from.company + ") would like your contact details";
        addNote(r.to, "3", text, text, from.id, r.id);
    }

    private void contactNote(ContactRequest r) {
        Delegate to = delegate(r.to);
        String contact = StubServer.GSON.toJson(StubServer.map("name", to.name, "email", to.email, "phone", to.phone, "company_name", to.company));
        addNote(r.from, "4", contact, contact, to.id, r.id); // the list reads the contact from message, the save screen from title
    }

    private void addNote(String to, String type, String title, String message, String requester, String requestId) {
        Note n = new Note();
        n.id = "note" + (notes.size() + 1);
        n.to = to;
        n.type = type;
        n.title = title;
        n.message = message;
        n.requester_id = requester;
        n.request_id = requestId;
        notes.add(n);
    }

    private String newSession(Delegate d) {
        String token = StubServer.newToken();
        sessions.put(token, d);
        return token;
    }

    private Delegate delegate(String id) {
        for (Delegate d : data.delegates) if (d.id.equals(id)) return d;
        return null;
    }

    private Delegate delegateByLogin(String login) {
        for (Delegate d : data.delegates)
            if (d.email.equalsIgnoreCase(login) || d.phone.replace(" ", "").equals(login.replace(" ", ""))) return d;
        return null;
    }

    private ContactRequest request(String from, String to) {
        for (ContactRequest r : data.contact_requests) if (r.from.equals(from) && r.to.equals(to)) return r;
        return null;
    }

    private Note note(String id, Delegate me) {
        for (Note n : notes) if (n.id.equals(id) && n.to.equals(me.id)) return n;
        return null;
    }

    private static boolean matches(String q, Object... fields) {
        if (q.isEmpty()) return true;
        for (Object f : fields) if (StubServer.contains(String.valueOf(f), q)) return true;
        return false;
    }

    private static List<Object> filter(String q, List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : items) if (matches(q, item.get("name"), item.get("description"))) out.add(item);
        return out;
    }

    private static List<Object> paged(StubServer.Request req, List<Object> items) {
        if (!req.has("page")) return items;
        return StubServer.page(items, StubServer.toInt(req.param("page"), 0), StubServer.toInt(req.param("pageSize"), 10));
    }

    private static StubServer.Reply ok(String message, Object data) {
        return StubServer.Reply.json(200, StubServer.map("status", "200", "message", message, "data", data));
    }

    private static StubServer.Reply error(String status, String message) {
        return StubServer.Reply.json(200, StubServer.map("status", status, "message", message, "data", List.of(message)));
    }
}
