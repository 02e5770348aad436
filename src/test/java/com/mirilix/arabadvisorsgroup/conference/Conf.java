/*
 * Holds the helpers the conference tests share, all driving the app through its own screens and
 * calls. A session is made by the app's login call and dropped by clearing the stored access
 * token. Screens are built by Robolectric and driven by typing into fields and clicking views.
 * Lists are read by laying out the screen's RecyclerView at a fixed size for each position so that
 * its holder exists, then gathering texts depth first. The stub server is read with plain GETs,
 * and its mailbox supplies reset codes.
 */
package com.mirilix.arabadvisorsgroup.conference;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.model.UserModel;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceHomeActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/** What the conference tests share: sessions through the app's own calls, fields, rows, the mailbox. */
final class Conf {

    /**
     * Base of every stub server request, and also of the evaluation link HomeListsTest expects
     * home to open.
     */
    static final String HOST = "https://api.events-platform.example";
    /**
     * The conference id home is expected to store after reading the first available conference.
     */
    static final String CONFERENCE = "arab-telecom-summit-2026";

    private Conf() {
    }

    /** Signs in through the app's login call, which stores the session as the login screen does. */
    static void signIn(String username, String password) {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals but still has to report back.
        final boolean[] done = new boolean[1];
        ConferenceApi.login("device-test", username, password, new ConferenceApi.Callback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                done[0] = true;
            }

            @Override
            public void onError(ResponseData error) {
                // A failed login turns into an assertion error carrying the server's display
                // message.
                throw new AssertionError("login failed: " + error.getDisplayMessage());
            }
        });
        // Polls until the callback has flipped the flag, and fails the test if it never does.
        assertTrue(Screens.waitUntil(() -> done[0]));
    }

    static void signOut() {
        // Only the access token is cleared, so other session values such as the conference id stay
        // as they were.
        SessionManager.getInstance().setAccessToken(null);
    }

    /** Opens home and waits until it has read the first available conference (its evaluation tile shows). */
    static ConferenceHomeActivity home() {
        ConferenceHomeActivity home = open(ConferenceHomeActivity.class);
        // Eight rows means the seven fixed tiles plus the evaluation tile that appears once a
        // conference has been read.
        assertTrue(Screens.waitUntil(() -> rows(home).size() == 8));
        return home;
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits for the list to show a row holding the text, and returns the row's view. */
    static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(com.mirilix.arabadvisorsgroup.R.id.recyclerView);
        final View[] found = new View[1];
        // The assignment inside the condition keeps the last search result, so the view found on
        // the successful poll is the one returned.
        Screens.waitUntil(() -> (found[0] = find(list, text)) != null);
        assertTrue("no row shows " + text, found[0] != null);
        return found[0];
    }

    /** Lays the list out and returns the rows' texts, row by row. */
    static List<List<String>> rows(Activity activity) {
        RecyclerView list = activity.findViewById(com.mirilix.arabadvisorsgroup.R.id.recyclerView);
        List<List<String>> rows = new ArrayList<>();
        // The adapter is read again on each turn, so a missing adapter gives an empty list and the
        // count can grow between rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holder(list, i);
            // A row without a holder still adds an empty list, so index i in the result always
            // matches adapter position i.
            rows.add(holder == null ? new ArrayList<>() : texts(holder.itemView));
        }
        return rows;
    }

    /** The row at the position, laid out. */
    static View rowAt(Activity activity, int position) {
        RecyclerView list = activity.findViewById(com.mirilix.arabadvisorsgroup.R.id.recyclerView);
        // Waits until the adapter has more items than the position, e.g. at least two for position
        // 1.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return holder(list, position).itemView;
    }

    private static View find(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holder(list, i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Scrolling alone does not create a holder; the list has to be measured and laid out at a
        // fixed 1080 by 1920 frame first, and only then is findViewHolderForAdapterPosition able
        // to return the bound row.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty texts are left out, and a view's own text comes before its children's, giving
        // reading order for a simple row.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** GETs a path of the stub server: its body as text. */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(HOST + path).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body has no token and
            // gives "".
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    /** The six-digit code of the latest mail the server sent to the address. */
    static String resetCode(String email) throws Exception {
        // Every six-digit number in the mailbox body is matched and the last one is kept, so it is
        // the newest only if the server lists mails oldest first; null when there is none.
        Matcher matcher = Pattern.compile("\\b(\\d{6})\\b").matcher(get("/mailbox?to=" + email));
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }
}
