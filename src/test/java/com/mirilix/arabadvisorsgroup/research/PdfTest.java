/*
 * Tests the member PDF path. A subscribed report's PDF is fetched into the viewer, saved, saved
 * again over itself, listed in downloads, opened offline and deleted from a popup menu. The
 * repository's replace and delete rules are also tested directly. `viewAndSave` reads the bytes
 * the viewer was handed through its private `document` field. Each step checks the toast it
 * produced, so the saves and the delete must happen in this order.
 */
package com.mirilix.arabadvisorsgroup.research;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.entities.PdfDocument;
import com.mirilix.arabadvisorsgroup.report.ReportRepository;
import com.mirilix.arabadvisorsgroup.ui.activities.members.DownloadsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberReportsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberViewReportActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.PDFViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    /** The document that the (stand-in) PDF view was given to show. */
    private static byte[] shown(PDFViewerActivity viewer) {
        // The bytes are read by reflection from the view's private `document` field; the result is
        // null until the viewer has handed it a document.
        return ReflectionHelpers.getField(viewer.findViewById(R.id.pdfView), "document");
    }

    private static boolean saveShown(PDFViewerActivity viewer) {
        return Steps.shows(viewer, "Save");
    }

    /** Views the report's PDF and saves it, returning the downloaded bytes. */
    private static byte[] viewAndSave(MemberViewReportActivity report, String toast) {
        report.findViewById(R.id.bOrderReport).performClick();
        PDFViewerActivity viewer = Screens.waitFor(PDFViewerActivity.class);
        assertTrue(Screens.waitUntil(() -> shown(viewer) != null && saveShown(viewer)));
        Steps.tap(viewer, "Save");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.waitUntil(() -> !saveShown(viewer)));
        return shown(viewer);
    }

    /** Job 8: a subscribed report's PDF is downloaded, saved, saved again over itself, listed, opened offline and deleted. */
    @Test
    public void subscribedReportPdfIsSavedListedOpenedAndDeleted() {
        MemberHomeActivity home = Steps.login("layla-pdf-device", "layla.haddad", "Layla#2024");
        home.findViewById(R.id.reports_button).performClick();
        MemberReportsActivity reports = Screens.waitFor(MemberReportsActivity.class);
        assertTrue(Screens.waitUntil(() -> Steps.rows(reports, R.id.rvReports) == 10));
        Steps.row(reports, R.id.rvReports, 0).performClick();
        MemberViewReportActivity report = Screens.waitFor(MemberViewReportActivity.class);
        assertTrue(Steps.shows(report, "View Report"));

        byte[] pdf = viewAndSave(report, "The PDF has been saved to your downloads");
        // ISO-8859-1 maps each byte to one character, so text checks on the raw bytes are exact.
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("(UAE Mobile Market Update Q3)"));
        // A second save of the same report replaces the stored PDF, and a different toast says so.
        viewAndSave(report, "The saved PDF has been replaced");

        Steps.row(home, R.id.rvDrawerListing, 1).performClick();
        DownloadsActivity downloads = Screens.waitFor(DownloadsActivity.class);
        // Two saves leave one downloads row, because the second replaces the first.
        assertEquals(1, Steps.rows(downloads, R.id.rvDownloads));
        assertTrue(Steps.shows(downloads, "UAE Mobile Market Update Q3"));
        // The saved date is today in "MMM dd, yyyy" form, using the default locale, as the test
        // formats it.
        assertTrue(Steps.shows(downloads, new SimpleDateFormat("MMM dd, yyyy").format(new Date())));

        View row = Steps.row(downloads, R.id.rvDownloads, 0);
        row.performClick();
        PDFViewerActivity offline = Screens.waitFor(PDFViewerActivity.class);
        assertTrue(Steps.shows(offline, "UAE Mobile Market Update Q3"));
        assertArrayEquals(pdf, shown(offline));
        // The offline viewer gets the same bytes but offers no Save.
        assertFalse(saveShown(offline));

        row.findViewById(R.id.ivDownloadsOverflow).performClick();
        // The overflow button shows a popup, and Robolectric keeps the latest one for the test to
        // reach.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView menu = find(popup.getContentView());
        // The menu has exactly one item, the delete action, which is clicked by position 0.
        assertTrue(Screens.waitUntil(() -> menu.getChildCount() == 1));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Running the looper for 50 ms lets the delete and its toast finish before the checks.
        Screens.runFor(50);
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Steps.rows(downloads, R.id.rvDownloads));

        Steps.row(home, R.id.rvDrawerListing, 1).performClick();
        DownloadsActivity emptied = Screens.waitFor(DownloadsActivity.class);
        assertTrue(Steps.shows(emptied, "No downloaded reports"));
    }

    private static PdfDocument pdf(String reportId, String name, String date, String content) {
        // The name and date may be null, and the content may be empty, when the document only
        // serves as a lookup by report id.
        PdfDocument document = new PdfDocument();
        document.setReportId(reportId);
        document.setPdfName(name);
        document.setPdfDate(date);
        document.setPdfFile(content.getBytes(StandardCharsets.ISO_8859_1));
        return document;
    }

    /** Saving over a report's PDF replaces its name, date and bytes only, and deleting removes only that report's PDF. */
    @Test
    public void savedPdfIsReplacedAndDeletedByItsReportOnly() throws Exception {
        Steps.start("repository-device");
        ReportRepository repository = new ReportRepository();
        repository.insertPdf(pdf("119", "Qatar Data Center Market", "Nov 02, 2026", "%PDF old"));
        repository.insertPdf(pdf("121", "Jordan Telecom Sector Review", "Nov 03, 2026", "%PDF other"));

        // The replacement is keyed by report id "119", so the "121" entry must stay untouched.
        repository.updatePdf("119", pdf("119", "Qatar Data Center Market 2027", "Dec 15, 2026", "%PDF new"));

        // A probe that carries only the report id finds the replaced entry, with the new name,
        // date and bytes.
        PdfDocument replaced = repository.findPdfs(pdf("119", null, null, "")).get(0);
        assertEquals("Qatar Data Center Market 2027", replaced.getPdfName());
        assertEquals("Dec 15, 2026", replaced.getPdfDate());
        assertEquals("%PDF new", new String(replaced.getPdfFile(), StandardCharsets.ISO_8859_1));
        PdfDocument other = repository.findPdfs(pdf("121", null, null, "")).get(0);
        assertEquals("Jordan Telecom Sector Review", other.getPdfName());
        assertEquals("%PDF other", new String(other.getPdfFile(), StandardCharsets.ISO_8859_1));

        // Deleting the found document removes only report 119, leaving one download whose id is
        // "121".
        repository.deleteDocument(replaced);
        assertEquals(1, repository.getDownloads().size());
        assertEquals("121", repository.getDownloads().get(0).getReportId());
    }

    /**
     * The popup content is searched depth first, in child order. The first `ListView` found is
     * returned, or null when there is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
