/*
 * Runs the advanced search end to end under Robolectric: openFilter signs a member in and opens
 * FilterActivity from the home screen's search button, then pickDate, open and choose set the
 * filter fields through the same pickers and dialogs a user taps. Each test sets filters, presses
 * the done action and reads SearchActivity's result count and rows, or checks that FilterActivity
 * refuses the input. The helpers only work on a FilterActivity that openFilter returned and must
 * run one after another, since each waits for its own dialog and for the text it leaves on the
 * filter screen.
 */
package com.mirilix.arabadvisorsgroup.research;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.ui.activities.common.FilterActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.common.SearchActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberOrderReportActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberViewReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Each test passes its own device id, which Steps.login writes as the device's ANDROID_ID
     * before the app starts; the method returns only once the filter screen shows "Advanced
     * Search", so callers can use its views at once.
     */
    private static FilterActivity openFilter(String deviceId) {
        MemberHomeActivity home = Steps.login(deviceId, "sara.mansour", "Sara#2024");
        home.findViewById(R.id.search_button).performClick();
        FilterActivity filter = Screens.waitFor(FilterActivity.class);
        Steps.waitFor(filter, "Advanced Search");
        return filter;
    }

    /** Picks a date in the picker that the given button opens. */
    private static String pickDate(FilterActivity filter, int buttonId, Calendar date) {
        filter.findViewById(buttonId).performClick();
        // The click opens a DatePickerDialog, which Robolectric records as the latest dialog; the
        // cast fails if the button opened anything else.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based like the picker's, so the month passes through unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Builds the text the filter screen is expected to show for the date, with an English
        // month abbreviation and a two-digit day, so a 5th is written 05; waiting for it confirms
        // the pick reached the screen, and the caller reuses it in its own checks.
        String text = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(date.getTime());
        Steps.waitFor(filter, text);
        return text;
    }

    private static Dialog open(FilterActivity filter, int fieldId, String tag) {
        filter.findViewById(fieldId).performClick();
        // The click shows the dialog fragment through a transaction that runs later, so the
        // fragment is polled for by tag before its dialog is taken from it rather than from
        // ShadowDialog.
        assertTrue(Screens.waitUntil(() -> filter.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return ((DialogFragment) filter.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The checkbox of the dialog's row at the position, scrolled into view and bound. */
    private static CheckBox box(RecyclerView list, int position) {
        // Rows of both the country and the industry dialogs use chbIndustry as their checkbox id,
        // so this serves either list; Steps.row scrolls and waits until the row's holder is bound.
        return Steps.row(list, position).findViewById(R.id.chbIndustry);
    }

    /** Opens a filter dialog, ticks the rows with the given names and confirms. */
    private static void choose(FilterActivity filter, int fieldId, String tag, int listId, int okId, String... names) {
        // A listId of 0 marks a dialog without a list, whose choices are the three fixed
        // checkboxes handled in the else branch; okId is the button that confirms the dialog.
        Dialog dialog = open(filter, fieldId, tag);
        if (listId != 0) {
            RecyclerView list = dialog.findViewById(listId);
            // The list fills only after the dialog's data arrives, so the loop waits for a first
            // row before reading the item count.
            assertTrue(Screens.waitUntil(() -> list.getChildCount() > 0));
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Every position is scrolled to through Steps.row, so rows below the first
                // screenful are bound and can be read; a name that matches no row is skipped
                // without failing.
                View row = Steps.row(list, i);
                if (Arrays.asList(names).contains(((TextView) row.findViewById(R.id.tvIndustryTitle)).getText().toString())) {
                    // performClick toggles the box, so a row that was already ticked before the
                    // call ends up unticked.
                    row.findViewById(R.id.chbIndustry).performClick();
                }
            }
        } else {
            for (String name : names) {
                for (int id : new int[]{R.id.chbSearchByKeywords, R.id.chbSearchByContents, R.id.chbSearchByTitle}) {
                    // Each name is compared with the label of all three checkboxes; it may match
                    // none, and then nothing is clicked.
                    if (((TextView) dialog.findViewById(id)).getText().toString().equals(name)) {
                        dialog.findViewById(id).performClick();
                    }
                }
            }
        }
        dialog.findViewById(okId).performClick();
        // Lets the app run briefly after the confirm so the dialog's choice can reach the filter
        // field before the next step reads the screen.
        Screens.runFor(50);
    }

    /** Job 5: every filter of the advanced search goes to the server, an order from the results marks its row, and the results' search field searches by phrase. */
    @Test
    public void advancedSearchFindsTheMatchingReports() {
        FilterActivity filter = openFilter("search-device");
        ((Spinner) filter.findViewById(R.id.sFilterReportType)).setSelection(2);
        ((Spinner) filter.findViewById(R.id.sFilterSortBy)).setSelection(1);
        ((Spinner) filter.findViewById(R.id.sFilterLastPublished)).setSelection(4);
        // The spinner positions set above are checked only through the labels in the containsAll
        // assertion below; the dates run from 200 days back to today, so the end follows the
        // start.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -200);
        String startText = pickDate(filter, R.id.ivFilterPickStartDate, start);
        String endText = pickDate(filter, R.id.ivFilterPickEndDate, Calendar.getInstance());
        choose(filter, R.id.cFilterCountry, "CountriesFilterDialog", R.id.rvFilterCountries, R.id.bFilterCountriesOk, "Saudi Arabia");
        choose(filter, R.id.cFilterSearchBy, "SearchByFilterDialog", 0, R.id.bFilterSearchByOk, "Report Title");
        choose(filter, R.id.cFilterIndustry, "IndustriesFilterDialog", R.id.rvFilterIndustries, R.id.bFilterIndustriesOk,
                "Telecommunications", "Energy");
        Steps.type(filter, R.id.etFilterPhrase, "Saudi");
        // The industry field must list both picks joined by a comma with no space, in this order;
        // all the screen's texts are checked at once, so a missing filter fails here before the
        // search runs.
        assertTrue(Screens.texts(filter).containsAll(Arrays.asList("Industry Analysis", "Oldest First", "Last Year", startText, endText,
                "Saudi Arabia", "Report Title", "Telecommunications,Energy")));

        // The done action of the toolbar menu sends the filters and is expected to open
        // SearchActivity with the results.
        shadowOf(filter).clickMenuItem(R.id.ic_done);
        SearchActivity search = Screens.waitFor(SearchActivity.class);
        // The count text is awaited before any row is read, since the list is filled once it
        // shows.
        Steps.waitFor(search, "2 reports found");
        // The expected order puts the solar report first and the 5G report second; row 1 is the
        // one ordered below.
        assertEquals("Saudi Solar Energy Projects", ((TextView) Steps.row(search, R.id.rvReports, 0).findViewById(R.id.tvReportTitle)).getText());
        assertEquals("Saudi 5G Network Benchmark", ((TextView) Steps.row(search, R.id.rvReports, 1).findViewById(R.id.tvReportTitle)).getText());
        assertEquals(2, Steps.rows(search, R.id.rvReports));

        // The order screen needs a title and a phone before its menu action, and it is expected to
        // finish itself once the order goes through.
        Steps.row(search, R.id.rvReports, 1).performClick();
        MemberViewReportActivity view = Screens.waitFor(MemberViewReportActivity.class);
        view.findViewById(R.id.bOrderReport).performClick();
        MemberOrderReportActivity order = Screens.waitFor(MemberOrderReportActivity.class);
        Steps.type(order, R.id.etOrderTitle, "Editor");
        Steps.type(order, R.id.etOrderPhone, "+962 6 555 0199");
        shadowOf(order).clickMenuItem(R.id.ic_order);
        assertTrue(Screens.waitUntil(order::isFinishing));
        // Robolectric does not deliver results between activities by itself, so the order's result
        // is handed to the report screen by hand; reopen then goes back to the list with the
        // report's result and opens row 1 again, whose new screen must show the order.
        Steps.returnResult(view, order);
        assertTrue(Steps.shows(Steps.reopen(search, view, 1), "You have ordered this report"));

        // The results screen's search field is the action view of its ic_search menu item;
        // setQuery with submit set to true runs the search as if the user pressed enter.
        SearchView field = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.ic_search).getActionView();
        field.setQuery("5G", true);
        // Searching 5G leaves one of the two earlier results, and the count text switches to the
        // singular.
        Steps.waitFor(search, "1 report found");
        assertEquals(1, Steps.rows(search, R.id.rvReports));
        assertTrue(Steps.shows(search, "Saudi 5G Network Benchmark"));
    }

    /** A phrase with an ampersand is searched as typed. */
    @Test
    public void phraseIsSearchedAsTyped() {
        FilterActivity filter = openFilter("search-phrase-device");
        // The whole phrase, ampersand included, must reach the search, and the test expects
        // exactly one match for it.
        Steps.type(filter, R.id.etFilterPhrase, "Media & Entertainment");
        shadowOf(filter).clickMenuItem(R.id.ic_done);
        SearchActivity search = Screens.waitFor(SearchActivity.class);
        Steps.waitFor(search, "1 report found");
        assertTrue(Steps.shows(search, "GCC Streaming Video Market"));
    }

    /** The filter dialogs show what they report after rows rebind: a tick replaces an earlier country, and an industry tick stays. */
    @Test
    public void filterDialogsShowTheChoiceTheyReport() {
        FilterActivity filter = openFilter("search-dialogs-device");
        // Oman is ticked and confirmed first so that the reopened dialog starts with an earlier
        // choice to replace.
        choose(filter, R.id.cFilterCountry, "CountriesFilterDialog", R.id.rvFilterCountries, R.id.bFilterCountriesOk, "Oman");
        Dialog countries = open(filter, R.id.cFilterCountry, "CountriesFilterDialog");
        RecyclerView countryList = countries.findViewById(R.id.rvFilterCountries);
        // Ticking position 0 is expected to untick the earlier country: position 7 must read
        // unticked and 0 ticked, each read through a freshly scrolled and bound row.
        box(countryList, 0).performClick();
        assertFalse(box(countryList, 7).isChecked());
        assertTrue(box(countryList, 0).isChecked());
        countries.findViewById(R.id.bFilterCountriesOk).performClick();
        // Confirming must show position 0's country in the field in place of the earlier pick.
        Steps.waitFor(filter, "United Arab Emirates");

        Dialog industries = open(filter, R.id.cFilterIndustry, "IndustriesFilterDialog");
        RecyclerView industryList = industries.findViewById(R.id.rvFilterIndustries);
        box(industryList, 0).performClick();
        // Rebinding every row makes the adapter redraw the boxes from its own state, so the tick
        // must survive the notify for the check to pass.
        industryList.getAdapter().notifyDataSetChanged();
        assertTrue(box(industryList, 0).isChecked());
    }

    /** FilterActivity refuses an end date before the start date and opens no search. */
    @Test
    public void endDateBeforeStartDateIsRefused() {
        FilterActivity filter = openFilter("search-dates-device");
        Calendar start = Calendar.getInstance();
        // Start is 10 days back and end 20 days back, so the end falls 10 days before the start.
        start.add(Calendar.DAY_OF_MONTH, -10);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, -20);
        pickDate(filter, R.id.ivFilterPickStartDate, start);
        pickDate(filter, R.id.ivFilterPickEndDate, end);

        shadowOf(filter).clickMenuItem(R.id.ic_done);

        // The refusal is only a toast; the filter screen stays open.
        assertEquals("The end date must be after the start date", ShadowToast.getTextOfLatestToast());
        // Runs the app for a while so that a search screen started late would still be seen, then
        // checks that no screen was started.
        Screens.runFor(100);
        assertNull(Screens.startNext());
    }
}
