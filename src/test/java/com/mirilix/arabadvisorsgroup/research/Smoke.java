package com.mirilix.arabadvisorsgroup.research;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mirilix.arabadvisorsgroup.ui.activities.*;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.*;
import com.mirilix.arabadvisorsgroup.ui.activities.members.*;
import com.mirilix.arabadvisorsgroup.ui.activities.common.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Smoke {
    static void p(Object o) { System.out.println("SMOKE " + o); }
    static void show(Activity a) { p("== " + a.getClass().getSimpleName() + " " + Screens.texts(a)); }
    static int count(Activity a, int id) { RecyclerView rv = a.findViewById(id); return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount(); }
    static void clickRow(Activity a, int id, int pos) { RecyclerView rv = a.findViewById(id); rv.scrollToPosition(pos); Screens.runFor(300); rv.findViewHolderForAdapterPosition(pos).itemView.performClick(); }

    @Test
    public void push() {
        Robolectric.buildActivity(Phase1Activity.class).setup();
        Screens.waitFor(LoginActivity.class);
        Intent i = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "T1").putExtra("message", "M1");
        Robolectric.buildService(com.mirilix.arabadvisorsgroup.fcm.MyFirebaseMessagingService.class, i).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        p("notification " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText() + " -> " + shadowOf(n.contentIntent).getSavedIntent());
        Robolectric.buildService(com.mirilix.arabadvisorsgroup.fcm.MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        Screens.runFor(1500);
        p("pushToken " + com.mirilix.arabadvisorsgroup.common.utils.Preferences.getString(RuntimeEnvironment.getApplication(), "pushToken", "?"));
    }

    @Test
    public void logout() {
        Robolectric.buildActivity(Phase1Activity.class).setup();
        LoginActivity login = Screens.waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("omar.nasser");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Omar#2024");
        login.findViewById(R.id.bLogin).performClick();
        MemberHomeActivity home = Screens.waitFor(MemberHomeActivity.class);
        RecyclerView drawer = home.findViewById(R.id.rvDrawerListing);
        Screens.runFor(300);
        p("drawer rows " + drawer.getAdapter().getItemCount());
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        p("downloads opened " + Screens.startNext());
        drawer.findViewHolderForAdapterPosition(2).itemView.performClick();
        LoginActivity again = Screens.waitFor(LoginActivity.class);
        p("back to login " + again + " home finishing " + home.isFinishing() + " isLoggedIn " + com.mirilix.arabadvisorsgroup.common.utils.Preferences.getString(home, "isLoggedIn", "?"));
    }

    @Test
    public void searchField() {
        Robolectric.buildActivity(Phase1Activity.class).setup();
        LoginActivity login = Screens.waitFor(LoginActivity.class);
        login.findViewById(R.id.bLoginGuest).performClick();
        GuestHomeActivity home = Screens.waitFor(GuestHomeActivity.class);
        home.findViewById(R.id.search_button).performClick();
        FilterActivity filter = Screens.waitFor(FilterActivity.class);
        Screens.runFor(1500);
        shadowOf(filter).clickMenuItem(R.id.ic_done);
        SearchActivity search = Screens.waitFor(SearchActivity.class);
        Screens.runFor(1500);
        show(search);
        android.support.v7.widget.SearchView sv = (android.support.v7.widget.SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.ic_search).getActionView();
        sv.setQuery("banking", true);
        Screens.runFor(1500);
        show(search);
    }

    @Test
    public void guest() {
        Robolectric.buildActivity(Phase1Activity.class).setup();
        LoginActivity login = Screens.waitFor(LoginActivity.class);
        show(login);
        login.findViewById(R.id.bLoginGuest).performClick();
        GuestHomeActivity home = Screens.waitFor(GuestHomeActivity.class);
        show(home);
        home.findViewById(R.id.reports_button).performClick();
        GuestReportsActivity reports = Screens.waitFor(GuestReportsActivity.class);
        Screens.runFor(1500);
        p("reports " + count(reports, R.id.rvReports));
        RecyclerView rv = reports.findViewById(R.id.rvReports);
        rv.scrollToPosition(count(reports, R.id.rvReports) - 1);
        Screens.runFor(2500);
        p("after scroll " + count(reports, R.id.rvReports));
        clickRow(reports, R.id.rvReports, 3);
        GuestViewReportActivity view = Screens.waitFor(GuestViewReportActivity.class);
        show(view);
        view.findViewById(R.id.bOrderReport).performClick();
        Intent orderIntent = shadowOf(view).getNextStartedActivityForResult().intent;
        GuestOrderReportActivity order = Robolectric.buildActivity(GuestOrderReportActivity.class, orderIntent).setup().get();
        ((EditText) order.findViewById(R.id.etOrderName)).setText("A");
        ((EditText) order.findViewById(R.id.etOrderTitle)).setText("B");
        ((EditText) order.findViewById(R.id.etOrderCompany)).setText("C");
        ((EditText) order.findViewById(R.id.etOrderEmail)).setText("a@b.co");
        ((EditText) order.findViewById(R.id.etOrderPhone)).setText("123");
        shadowOf(order).clickMenuItem(R.id.ic_order);
        Screens.waitUntil(order::isFinishing);
        p("order finished " + order.isFinishing() + " result " + shadowOf(order).getResultCode() + " toast " + ShadowToast.getTextOfLatestToast());
        shadowOf(view).receiveResult(orderIntent, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        show(view);
        // notifications
        shadowOf(home).clickMenuItem(R.id.ic_notification);
        GuestNotificationsActivity notes = Screens.waitFor(GuestNotificationsActivity.class);
        Screens.runFor(1500);
        show(notes);
        p("notes " + count(notes, R.id.rvNotifications));
        clickRow(notes, R.id.rvNotifications, 0);
        PublicNotificationActivity pub = Screens.waitFor(PublicNotificationActivity.class);
        show(pub);
        Screens.runFor(1000);
    }

    @Test
    public void member() {
        Robolectric.buildActivity(Phase1Activity.class).setup();
        LoginActivity login = Screens.waitFor(LoginActivity.class);
        login.findViewById(R.id.bLogin).performClick();
        p("empty: " + ((android.support.design.widget.TextInputLayout) login.findViewById(R.id.input_layout_username)).getError());
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("layla.haddad");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("wrong");
        login.findViewById(R.id.bLogin).performClick();
        Screens.runFor(1500);
        p("wrong toast: " + ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Layla#2024");
        login.findViewById(R.id.bLogin).performClick();
        MemberHomeActivity home = Screens.waitFor(MemberHomeActivity.class);
        show(home);
        home.findViewById(R.id.reports_button).performClick();
        MemberReportsActivity reports = Screens.waitFor(MemberReportsActivity.class);
        Screens.runFor(1500);
        p("member reports " + count(reports, R.id.rvReports));
        clickRow(reports, R.id.rvReports, 0);
        MemberViewReportActivity view = Screens.waitFor(MemberViewReportActivity.class);
        show(view);
        view.findViewById(R.id.bOrderReport).performClick();
        PDFViewerActivity pdf = Screens.waitFor(PDFViewerActivity.class);
        Screens.runFor(3000);
        Object doc = org.robolectric.util.ReflectionHelpers.getField(pdf.findViewById(R.id.pdfView), "document");
        p("pdf bytes " + (doc == null ? null : ((byte[]) doc).length));
        shadowOf(pdf).clickMenuItem(R.id.ic_pdf_save);
        p("save toast " + ShadowToast.getTextOfLatestToast());
        shadowOf(pdf).clickMenuItem(R.id.ic_pdf_save);
        p("save2 toast " + ShadowToast.getTextOfLatestToast());
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        show(downloads);
        clickRow(downloads, R.id.rvDownloads, 0);
        PDFViewerActivity local = Screens.waitFor(PDFViewerActivity.class);
        Object doc2 = org.robolectric.util.ReflectionHelpers.getField(local.findViewById(R.id.pdfView), "document");
        p("local pdf bytes " + (doc2 == null ? null : ((byte[]) doc2).length) + " title " + Screens.texts(local));
        RecyclerView rv = downloads.findViewById(R.id.rvDownloads);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownloadsOverflow).performClick();
        ((android.support.v7.widget.PopupMenu.OnMenuItemClickListener) rv.findViewHolderForAdapterPosition(0)).onMenuItemClick(null);
        p("after delete toast " + ShadowToast.getTextOfLatestToast() + " count " + rv.getAdapter().getItemCount());
        DownloadsActivity downloads2 = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        show(downloads2);
        // search
        home.findViewById(R.id.search_button).performClick();
        FilterActivity filter = Screens.waitFor(FilterActivity.class);
        Screens.runFor(1500);
        filter.setCountry("AE", "United Arab Emirates");
        shadowOf(filter).clickMenuItem(R.id.ic_done);
        SearchActivity search = Screens.waitFor(SearchActivity.class);
        Screens.runFor(2000);
        show(search);
        // notifications & preferred
        MemberNotificationsActivity notes = Robolectric.buildActivity(MemberNotificationsActivity.class).setup().get();
        Screens.runFor(1500);
        show(notes);
        shadowOf(notes).clickMenuItem(R.id.ic_notification_countries);
        PreferredCountriesActivity pref = Screens.waitFor(PreferredCountriesActivity.class);
        Screens.runFor(1500);
        show(pref);
        RecyclerView prv = pref.findViewById(R.id.rvPreferredCountries);
        for (int i = 0; i < 3; i++) {
            View row = prv.findViewHolderForAdapterPosition(i).itemView;
            p("country " + i + " " + ((android.widget.CheckBox) row.findViewById(R.id.chbPreferredCountry)).isChecked());
        }
    }
}
