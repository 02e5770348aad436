/*
 * A dialog fragment that shows a list of countries passed in its arguments and reports one chosen
 * country back to the host FilterActivity. onCreateDialog reads the list and the current code and
 * name from the arguments, binds the views, and then builds the list. The list's check callback
 * overwrites or clears the two selection fields. OK hands those fields to
 * FilterActivity.setCountry and closes the dialog, and Cancel only closes it. The host must be a
 * FilterActivity, because OK casts getActivity() to it.
 */
package com.mirilix.arabadvisorsgroup.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.entities.categories.Category;
import com.mirilix.arabadvisorsgroup.ui.activities.common.FilterActivity;
import com.mirilix.arabadvisorsgroup.ui.adapters.IndustriesAdapter;

import java.util.ArrayList;

public class CountriesFilterDialog extends DialogFragment implements View.OnClickListener
{
    private RecyclerView recyclerView;
    
    private Button cancelButton,
                   okButton;

    private Bundle arguments;

    private TextView noCountriesView;

    private String selectedCountryCode = "",
                   selectedCountryName = "";

    private LinearLayoutManager layoutManager;

    private IndustriesAdapter adapter;

    private ArrayList<Category> countries;

    /**
     * Closes the dialog, then finishes the host activity if the clicked view's tag is Boolean
     * true; a view whose tag is null or not a Boolean throws on the cast.
     */
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            boolean clearPrevious = (boolean)v.getTag();

            if (clearPrevious) getActivity().finish();

        }
    };
    
    private void setUpList() {
        
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the preselected code so it can mark that row. Checking a row replaces
        // both fields and unchecking any row clears them; for example, checking A then B leaves B,
        // and then unchecking B leaves "" and "".
        adapter = new IndustriesAdapter(getActivity(), selectedCountryCode, countries, new IndustriesAdapter.IndustryCheckedListener() {
            @Override
            public void onIndustryChecked(Category category, boolean checked) {
                if (checked) {
                    selectedCountryCode = category.getCode();
                    selectedCountryName = category.getName();
                }
                else {
                    selectedCountryCode = "";
                    selectedCountryName = "";
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.rvFilterCountries);
        noCountriesView = (TextView)view.findViewById(R.id.tvNoCountries);
        cancelButton = (Button)view.findViewById(R.id.bFilterCountriesCancel);
        okButton = (Button)view.findViewById(R.id.bFilterCountriesOk);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
    
    /**
     * Cancel and OK both fall through to dismiss(), and any other id returns without closing. OK
     * reports the fields as they stand, which is "" and "" if nothing was checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bFilterCountriesCancel:
                break;
            case R.id.bFilterCountriesOk:

                ((FilterActivity)getActivity()).setCountry(selectedCountryCode, selectedCountryName);
                break;

            default:return;
        }
        
        dismiss();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        arguments = getArguments();

        View view = inflater.inflate(R.layout.fragment_countries_dialog, null);

        try {
            bindViews(view);

            // If a string key is absent, getString returns null, so the fields can hold null
            // rather than "". A missing list or missing arguments throws before the visibility
            // switch below.
            countries = (ArrayList<Category>) arguments.getSerializable("countriesArray");
            selectedCountryCode = arguments.getString("selectedCountryCode");
            selectedCountryName = arguments.getString("selectedCountryName");

            // Must run after the arguments are read, since the adapter is built from countries and
            // selectedCountryCode.
            setUpList();

            if (countries.size() == 0) {
                noCountriesView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else {
                noCountriesView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Failures are only logged, so the dialog still opens with whatever views were bound
            // and their layout defaults.
            e.printStackTrace();
        }

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Asks for the soft keyboard to be shown when the dialog window appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }
    
}
