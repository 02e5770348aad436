/*
 * Collects advanced search criteria for reports and hands them to SearchActivity as Intent extras.
 * Spinner positions are mapped to integer codes from parallel resource arrays. The two date
 * pickers keep their own Calendar fields. Country, search-by and industry choices arrive through
 * public setters that store comma-joined ids and show the chosen names. onCreate loads the value
 * arrays, fills the spinners, reads the cached countries and starts an industries request whose
 * reply lands in responseHandler; the done menu item reads every control, checks the date range
 * and then navigates.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.MyApplication;
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.common.utils.DialogUtils;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.entities.categories.Category;
import com.mirilix.arabadvisorsgroup.entities.options.Option;
import com.mirilix.arabadvisorsgroup.entities.options.OptionsResponse;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks on the three choice containers and the two date icons itself, routing them by
 * view id in onClick.
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener {

    // date picker values
    private DatePickerDialog datePickerDialog;
    /**
     * Picker state: the year, month and day each picker opens on; the month is zero-based, as both
     * DatePicker and Calendar.MONTH count it, so it is stored without any offset.
     */
    private int currentYear, startYear, endYear;
    private int currentMonth, startMonth, endMonth;
    private int currentDay, startDay, endDay;
    /**
     * startDateCalendar and endDateCalendar hold the picked dates and are the values compared and
     * formatted on submit; the text views only show them.
     */
    private Calendar today, startDateCalendar, endDateCalendar;

    /**
     * Parallel to the spinner label arrays: the selected position indexes straight into these, so
     * each values array needs at least as many entries as its label array.
     */
    private int[] reportTypeValues, sortByValues, lastPublishedValues;
    private int reportType, sortBy, lastPublished;
    /**
     * displayDateFormat drives the visible date text, apiDateFormat the strings sent to the
     * search.
     */
    private SimpleDateFormat displayDateFormat, apiDateFormat;

    private Spinner reportTypeSpinner, sortBySpinner, lastPublishedSpinner;
    /**
     * Kept as a field so anonymous listeners and dialogs can use the activity as their Context.
     */
    private Context context = this;

    private FrameLayout countryContainer;
    private FrameLayout searchByContainer;
    private FrameLayout industryContainer;

    private TextView startDateText, endDateText;
    private TextView countryText, searchByText, industryText;
    private ImageView startDatePickButton, endDatePickButton;
    private EditText searchPhraseInput;

    /**
     * countries comes from the application-wide cache; industries fills in later from the network
     * reply, so it may still be empty when the industry dialog opens.
     */
    private List<Category> countries = new ArrayList<>();
    private List<Option> industries = new ArrayList<>();

    /**
     * These start empty, and empty strings are what reach the search when nothing was chosen.
     */
    private String countryCode = "", countryName = "", searchByValues = "", industryIds = "", searchPhrase = "";
    private String startDate = "", endDate = "";
    /**
     * The current selections, handed back to the dialogs so they can show what is already picked.
     */
    private List<Option> selectedIndustries = new ArrayList<>();
    private List<String> selectedSearchByItems = new ArrayList<>();

    /**
     * Labels come from the string array resource; the chosen position is later turned into a code
     * in readFilterValues.
     */
    private void setupSpinner(Spinner spinner, int arrayId) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId,
                R.layout.spinner_list_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Both pickers open on today's date until the user picks one; a pick then replaces these
     * defaults, so reopening a picker starts from the last choice.
     */
    private void initCalendar() {
        today = Calendar.getInstance();
        currentYear = today.get(Calendar.YEAR);
        currentMonth = today.get(Calendar.MONTH);
        currentDay = today.get(Calendar.DAY_OF_MONTH);

        endYear = startYear = currentYear;
        endMonth = startMonth = currentMonth;
        endDay = startDay = currentDay;
    }

    // get countries saved in data memory
    private void loadCountries() {
        // Replaces the list rather than filling it, so the country dialog gets whatever list the
        // application returns.
        countries = ((MyApplication) getApplicationContext()).getCountries();
    }

    // Read filter values
    private void readFilterValues() {

        // Read report type value
        int reportTypePosition = reportTypeSpinner.getSelectedItemPosition();
        // Example: the third item selected gives position 2, and reportType becomes
        // reportTypeValues[2].
        reportType = reportTypeValues[reportTypePosition];

        // Read search phrase value
        searchPhrase = searchPhraseInput.getText().toString().trim();

        // Read sort by value
        int sortByPosition = sortBySpinner.getSelectedItemPosition();
        sortBy = sortByValues[sortByPosition];

        // Read last Published value
        int lastPublishedPosition = lastPublishedSpinner.getSelectedItemPosition();
        lastPublished = lastPublishedValues[lastPublishedPosition];

        // Read start date value
        startDate = startDateText.getText().toString();

        // Read end date value
        endDate = endDateText.getText().toString();
    }

    // show a date picker dialog, save the result, and show them on the hint text.
    private void showEndDatePicker() {
        // Reassigned on every open; the listener writes the pick into the int fields, so the next
        // open starts there, and into endDateCalendar, which is then formatted for display.
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                endYear = year;
                endMonth = monthOfYear;
                endDay = dayOfMonth;
                endDateCalendar.set(Calendar.YEAR, year);
                endDateCalendar.set(Calendar.MONTH, monthOfYear);
                endDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // This local shadows the endDate field; the field is set only from the label text
                // in readFilterValues.
                String endDate = displayDateFormat.format(endDateCalendar.getTime());
                endDateText.setText(endDate);
            }
        }, endYear, endMonth,endDay);
        datePickerDialog.show();
    }

    private void showStartDatePicker() {
        // Mirrors showEndDatePicker for the start date, writing into the start fields and
        // startDateCalendar.
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startYear = year;
                startMonth = monthOfYear;
                startDay = dayOfMonth;
                startDateCalendar.set(Calendar.YEAR, year);
                startDateCalendar.set(Calendar.MONTH, monthOfYear);
                startDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String startDate = displayDateFormat.format(startDateCalendar.getTime());
                startDateText.setText(startDate);
            }
        }, startYear, startMonth,startDay);
        datePickerDialog.show();
    }

    /**
     * An empty name shows the choose-country prompt instead of a blank label; the code is stored
     * as given and sent as the country filter. Any exception, such as from a null name, is caught
     * and only printed.
     */
    public void setCountry(String code, String name) {
        try {
            countryCode = code;
            countryName = name;
            countryText.setText((name.equals(""))
                    ? getString(R.string.choose_country) :
                    name);
            Logger.log("selectedCountryCode : " + countryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the entries into selectedIndustries rather than keeping the caller's list. Example:
     * two options with ids 4 and 7 named Banking and Telecom give industryIds "4,7" and the label
     * "Banking,Telecom"; an empty list gives empty strings for both.
     */
    public void setIndustries(List<Option> industries) {
        try {
            selectedIndustries.clear();
            selectedIndustries.addAll(industries);
            List<String> selectedIndustriesIds = new ArrayList<>();
            List<String> selectedIndustriesNames = new ArrayList<>();
            for (Option industry : industries) {
                selectedIndustriesIds.add(industry.getId());
                selectedIndustriesNames.add(industry.getName());
            }
            industryIds = TextUtils.join(",", selectedIndustriesIds);
            industryText.setText(TextUtils.join(",", selectedIndustriesNames));
            Logger.log("selectedIndustries : " + industryIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setIndustries, this keeps the caller's list object itself as the current selection.
     * Ids go into searchByValues and names to the label, both joined with commas.
     */
    public void setSearchByItems(List<String> selectedItems, List<String> selectedNames) {
        try {
            selectedSearchByItems = selectedItems;
            searchByValues = TextUtils.join(",", selectedItems);
            searchByText.setText(TextUtils.join(",", selectedNames));
            Logger.log("selectedSearchByItems : " + searchByValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.advanced_search);
    }

    @Override
    protected void initViews() {
        // These lookups must have run before onCreate's body, which fills the spinners and sets
        // the text views.
        reportTypeSpinner = (Spinner) findViewById(R.id.sFilterReportType);
        sortBySpinner = (Spinner) findViewById(R.id.sFilterSortBy);
        lastPublishedSpinner = (Spinner) findViewById(R.id.sFilterLastPublished);

        searchPhraseInput = (EditText) findViewById(R.id.etFilterPhrase);
        startDateText = (TextView) findViewById(R.id.tvFilterStartDate);
        endDateText = (TextView) findViewById(R.id.tvFilterEndDate);
        countryText = (TextView) findViewById(R.id.tvFilterCountry);
        searchByText = (TextView) findViewById(R.id.tvFilterSearchBy);
        industryText = (TextView) findViewById(R.id.tvFilterIndustry);
        startDatePickButton = (ImageView) findViewById(R.id.ivFilterPickStartDate);
        endDatePickButton = (ImageView) findViewById(R.id.ivFilterPickEndDate);

        countryContainer = (FrameLayout) findViewById(R.id.cFilterCountry);
        searchByContainer = (FrameLayout) findViewById(R.id.cFilterSearchBy);
        industryContainer = (FrameLayout) findViewById(R.id.cFilterIndustry);

        endDatePickButton.setOnClickListener(this);
        startDatePickButton.setOnClickListener(this);
        countryContainer.setOnClickListener(this);
        searchByContainer.setOnClickListener(this);
        industryContainer.setOnClickListener(this);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    /**
     * Created during construction on the main thread, so its messages are handled on the UI
     * thread. Only what code 110 is handled, and a reply without a payload is ignored.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 110: industries list response
            if (msg != null && msg.what == 110) {
                Bundle bundle = msg.getData();
                OptionsResponse response = (OptionsResponse) bundle.getSerializable("DATA");
                if (response == null)
                    return;
                List<Option> industries = response.getData();
                // addAll appends, so each reply adds to whatever the list already holds.
                FilterActivity.this.industries.addAll(industries);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each container opens a selection dialog seeded with the current choice, using the
        // activity's fragment manager; each icon opens its date picker.
        switch (v.getId()) {
            case R.id.cFilterCountry:
                DialogUtils.showCountryDialog(getSupportFragmentManager(), countries, countryCode, countryName);
                break;
            case R.id.cFilterSearchBy:
                DialogUtils.showSearchByDialog(getSupportFragmentManager(), selectedSearchByItems);
                break;
            case R.id.cFilterIndustry:
                DialogUtils.showIndustryDialog(getSupportFragmentManager(), industries, selectedIndustries);
                break;
            case R.id.ivFilterPickEndDate:
                showEndDatePicker();
                break;
            case R.id.ivFilterPickStartDate:
                showStartDatePicker();
                break;
            default:
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Locale.US keeps month names and digits fixed whatever the device language, so the API
        // string always follows yyyy-MM-dd.
        displayDateFormat = new SimpleDateFormat("MMM dd, yyyy",
                Locale.US);
        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US);
        // Any failure during setup is caught and printed, leaving the screen open but only partly
        // set up.
        try {
            // Load report type values from resources.
            reportTypeValues = getResources().getIntArray(R.array.report_type_array_values);

            // Load sort by values from resources.
            sortByValues = getResources().getIntArray(R.array.sort_by_array_values);

            // Load last published values from resources.
            lastPublishedValues = getResources().getIntArray(R.array.last_published_array_values);
            // These must exist before a picker is opened or the done item is pressed, as both use
            // them.
            startDateCalendar = Calendar.getInstance();
            endDateCalendar = Calendar.getInstance();

            setupSpinner(reportTypeSpinner, R.array.report_type_array);
            setupSpinner(sortBySpinner, R.array.sort_by_array);
            setupSpinner(lastPublishedSpinner, R.array.last_published_array);

            loadCountries();
            // The reply arrives later, asynchronously, in responseHandler.
            ApiClient.fetchIndustries(context, true, responseHandler);
            initCalendar();
            // Starting both date labels empty is what marks the dates as unset in
            // onOptionsItemSelected.
            endDateText.setText("");
            startDateText.setText("");
            countryText.setText(R.string.choose_country);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path returns false, including a successful navigation.
        if (item.getItemId() == R.id.ic_done) {
            readFilterValues();
            String apiEndDate = "";
            String apiStartDate = "";
            Bundle bundle;
            // Dates are sent only when both are picked; if either is blank, both go out as empty
            // strings even when the other was set.
            if (!(startDate.equals("") || endDate.equals(""))) {
                // after compares the full instants of the two Calendars; when the end is not after
                // the start, a toast is shown and the screen stays open.
                if (endDateCalendar.after(startDateCalendar)) {
                    bundle = new Bundle();
                    bundle.putInt("reportType", reportType);
                    bundle.putString("searchPhrase", searchPhrase);
                    bundle.putInt("sortBy", sortBy);
                    bundle.putInt("lastPublished", lastPublished);
                    // The assignments inside the put calls also set the local API date strings.
                    bundle.putString("startDate", apiStartDate = apiDateFormat.format(startDateCalendar.getTime()));
                    bundle.putString("endDate", apiEndDate = apiDateFormat.format(endDateCalendar.getTime()));
                } else {
                    Toast.makeText(context, R.string.filter_date_validation, Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                bundle = new Bundle();
                bundle.putInt("reportType", reportType);
                bundle.putString("searchPhrase", searchPhrase);
                bundle.putInt("sortBy", sortBy);
                bundle.putInt("lastPublished", lastPublished);
                bundle.putString("startDate", apiStartDate);
                bundle.putString("endDate", apiEndDate);
            }
            // These three are added on every path, and are empty when nothing was chosen.
            bundle.putString("country", countryCode);
            bundle.putString("searchBy", searchByValues);
            bundle.putString("industry", industryIds);
            // These extras keys must match the ones SearchActivity.readIntent reads.
            ActivityNavigator.navigate(context, SearchActivity.class, false, bundle);
            return false;
        }
        return false;
    }
}
