/*
 * Displays a report PDF, either from a copy stored in the local report repository or by
 * downloading it, and lets a downloaded copy be saved. onCreate chooses the path. A reportId extra
 * loads the first stored PdfDocument for that id. Otherwise PdfDownloadTask fetches the bytes over
 * HTTP from a URL built from the member access token and the reportId field set by getTitleText.
 * The downloaded bytes are kept in pdfBytes, which both the save item's visibility and the save
 * action read; saving inserts a new PdfDocument or updates the one already stored for the report.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.members;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.utils.ApiConfig;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.entities.PdfDocument;
import com.mirilix.arabadvisorsgroup.entities.notifications.Notification;
import com.mirilix.arabadvisorsgroup.entities.reports.Report;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;
import com.mirilix.arabadvisorsgroup.ui.dialogs.LoadingDialog;
import com.github.barteksc.pdfviewer.PDFView;

import org.apache.commons.io.output.ByteArrayOutputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PDFViewerActivity extends BaseActivity {

    private PDFView pdfView;
    private byte[] pdfBytes;
    /**
     * title and reportId are filled by getTitleText; downloadDate is set at startup and stored
     * with a saved copy.
     */
    private String title = "", orderDate = "", reportId = "", downloadDate = "";
    private Context context = this;
    /**
     * isLocal is 1 on the stored-copy path and 0 on the download path; onCreateOptionsMenu uses it
     * to keep the save item hidden for stored copies.
     */
    private int contentLength = 0, mode = 0, isLocal = 0;
    private MenuItem saveMenuItem;
    private List<PdfDocument> savedPdfs = new ArrayList<>();

    private Report reportModel;
    private Notification notificationModel;

    private void showSavedPdf(PdfDocument pdfDocument) {
        pdfView.fromBytes(pdfDocument.getPdfFile()).load();
    }

    private void recordDownloadDate() {
        // Formats the current time as an abbreviated month name, a two-digit day and a four-digit
        // year in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        downloadDate = simpleDateFormat.format(Calendar.getInstance().getTime());
    }

    public void setPdfBytes(byte[] pdfBytes) {
        this.pdfBytes = pdfBytes;
    }

    public byte[] getPdfBytes() {
        return pdfBytes;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    protected String getTitleText() {
        // Three sources are tried in order: a Report, a Notification, or a bare reportName, which
        // sets only the title and leaves reportId empty.
        if (getIntent().hasExtra("reportModel")) {
            reportModel = (Report) getIntent().getSerializableExtra("reportModel");
            title = reportModel.getTitle();
            orderDate = reportModel.getDate();
            reportId = reportModel.getId();
        } else if (getIntent().hasExtra("notificationModel")) {
            notificationModel = (Notification) getIntent().getSerializableExtra("notificationModel");
            title = notificationModel.getReportTitle();
            orderDate = notificationModel.getFileName();
            reportId = notificationModel.getReportId();
        } else if (getIntent().hasExtra("reportName")) {
            title = getIntent().getStringExtra("reportName");
        }
        return title;
    }

    @Override
    protected void initViews() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        recordDownloadDate();
        // The reportId extra selects the stored path and is separate from the reportId field,
        // which only getTitleText fills from a model extra.
        if (getIntent().hasExtra("reportId")) {
            // show a previously saved copy from the local database
            String id = getIntent().getStringExtra("reportId");
            PdfDocument pdfDocument = new PdfDocument();
            pdfDocument.setReportId(id);
            try {
                savedPdfs = ApiClient.getInstance().getReportRepository().findPdfs(pdfDocument);
                // Only the first match is shown; an empty result makes get(0) throw, and the catch
                // below absorbs it, so nothing is displayed.
                showSavedPdf(savedPdfs.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            isLocal = 1;
            mode = 1;
        } else {
            String accessToken = Preferences.getString(context, "memberAccessToken", "");
            // The configured format receives the access token first and the report id second; the
            // token is an empty string when none is stored.
            String url = String.format(ApiConfig.getInstance().getPdfUrlFormat(), accessToken, reportId);
            Logger.debug("PDF url for report " + reportId);
            // The download runs off the main thread; mode and isLocal are set right after it
            // starts, well before it finishes.
            new PdfDownloadTask().execute(url);
            mode = 0;
            isLocal = 0;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        saveMenuItem = menu.findItem(R.id.ic_pdf_save);
        // Save stays hidden on the local path and until a download succeeds; a download that
        // finished before this menu was made shows it at once.
        if (isLocal == 1 || pdfBytes == null) {
            saveMenuItem.setVisible(false);
        } else {
            saveMenuItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_pdf_save:
                try {
                    byte[] file = getPdfBytes();
                    PdfDocument pdfDocument = new PdfDocument();
                    pdfDocument.setPdfName(title);
                    pdfDocument.setPdfDate(downloadDate);
                    pdfDocument.setPdfFile(file);
                    pdfDocument.setReportId(reportId);
                    Toast toast;
                    // The findPdfs result decides between insert and update; the update is keyed
                    // by reportId, so saving again for the same report replaces the stored copy.
                    if (ApiClient.getInstance().getReportRepository().findPdfs(pdfDocument).size() == 0) {
                        ApiClient.getInstance().getReportRepository().insertPdf(pdfDocument);
                        toast = Toast.makeText(context, R.string.pdf_has_been_downloaded, Toast.LENGTH_SHORT);
                    } else {
                        ApiClient.getInstance().getReportRepository().updatePdf(reportId, pdfDocument);
                        toast = Toast.makeText(context, R.string.pdf_has_been_replaced, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                    // The item is hidden after a save so the same download is not saved again from
                    // this screen; an exception skips this step and leaves it visible.
                    item.setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returns false for every item, the handled save included, leaving further menu processing
        // to Android.
        return false;
    }

    public byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int bytesRead;
        // Reads in 16384-byte chunks until read returns -1 and writes only the bytes actually
        // read, so a short final read of 1000 bytes adds 1000 bytes, not 16384.
        byte[] data = new byte[16384];
        while ((bytesRead = inputStream.read(data, 0, data.length)) != -1) {
            byteArrayOutputStream.write(data, 0, bytesRead);
        }
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }

    private class PdfDownloadTask extends AsyncTask<String, Void, byte[]> {

        /**
         * Created in onPreExecute and dismissed in showPdf, so it stays up for the whole download
         * whether it succeeds or not.
         */
        private LoadingDialog progressDialog;

        @Override
        protected byte[] doInBackground(String... params) {
            return downloadPdf(params);
        }

        @Override
        protected void onPostExecute(byte[] pdfFile) {
            showPdf(pdfFile);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(context);
            progressDialog.show();
        }

        protected byte[] downloadPdf(String... params) {
            byte[] response;
            try {
                URL url = new URL(params[0]);
                BufferedInputStream bufferedInputStream;
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Only an HTTP 200 reply is read; any other status or any exception yields null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                    contentLength = connection.getContentLength();
                    response = readStream(bufferedInputStream);
                    // Stored from the background thread so the save action and onCreateOptionsMenu
                    // can find the bytes later.
                    setPdfBytes(response);
                } else {
                    response = null;
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
                response = null;
            }
            return response;
        }

        protected void showPdf(byte[] response) {
            // Runs on the main thread after the download; a null result only closes the dialog and
            // leaves the view and save item as they were.
            progressDialog.dismiss();
            if (response != null) {
                pdfView.fromBytes(response).load();
                // saveMenuItem is null until the menu is created; in that case onCreateOptionsMenu
                // shows the item itself because pdfBytes is set.
                if (saveMenuItem != null)
                    saveMenuItem.setVisible(true);
            }
        }
    }
}
