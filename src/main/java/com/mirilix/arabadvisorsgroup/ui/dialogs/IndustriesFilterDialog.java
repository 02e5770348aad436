/*
 * A dialog fragment that shows a list of industries from its arguments and lets the user tick any
 * number of them. onCreateDialog copies the incoming selection into selectedIndustries and then
 * builds a SelectableAdapter around that same list. The adapter's callback adds or removes options
 * as rows are ticked. OK passes the list to FilterActivity.setIndustries and closes the dialog,
 * and Cancel only closes it. The host must be a FilterActivity.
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
import com.mirilix.arabadvisorsgroup.entities.options.Option;
import com.mirilix.arabadvisorsgroup.ui.activities.common.FilterActivity;
import com.mirilix.arabadvisorsgroup.ui.adapters.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndustriesFilterDialog extends DialogFragment implements View.OnClickListener
{
    private RecyclerView recyclerView;
    
    private Button cancelButton,
                   okButton;

    private Bundle arguments;

    private TextView noIndustriesView;

    /**
     * selectedIndustries is the one list object shared by the adapter, the tick callback and the
     * OK handler; initialSelection is replaced by the argument list.
     */
    private List<Option> selectedIndustries = new ArrayList<>(),
                         initialSelection = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    private SelectableAdapter adapter;

    private ArrayList<Option> industries;

    /**
     * Closes the dialog, then finishes the host if the clicked view's tag is Boolean true; a null
     * or non-Boolean tag throws on the cast.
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

        // A tick appends without checking for duplicates. An untick removes the first entry that
        // is equal by Option.equals.
        adapter = new SelectableAdapter(getActivity(), industries, selectedIndustries, new SelectableAdapter.SelectionChangedListener() {
            @Override
            public void onSelectionChanged(Option option, boolean isChecked) {
                if (isChecked) selectedIndustries.add(option);
                else selectedIndustries.remove(option);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.rvFilterIndustries);
        noIndustriesView = (TextView)view.findViewById(R.id.tvNoIndustries);
        cancelButton = (Button)view.findViewById(R.id.bFilterIndustriesCancel);
        okButton = (Button)view.findViewById(R.id.bFilterIndustriesOk);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
    
    /**
     * Both buttons reach dismiss(); any other view id returns early and leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bFilterIndustriesCancel:
                break;
            // The host receives the live list object itself, not a copy.
            case R.id.bFilterIndustriesOk:

                ((FilterActivity)getActivity()).setIndustries(selectedIndustries);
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

        View view = inflater.inflate(R.layout.fragment_industries_dialog, null);

        try {
            bindViews(view);

            industries = (ArrayList<Option>) arguments.getSerializable("industriesArray");
            initialSelection = (ArrayList<Option>) arguments.getSerializable("selectedArray");
            // Clearing first stops entries from an earlier call from piling up. If selectedArray
            // is missing, addAll(null) throws and the exception is only logged.
            selectedIndustries.clear();
            selectedIndustries.addAll(initialSelection);

            // The adapter reads selectedIndustries, so a row rebinds with the ticks made since.
            setUpList();

            if (industries.size() == 0) {
                noIndustriesView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else {
                noIndustriesView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // The exception is only logged, so the dialog still opens with whatever was set up
            // before the failure.
            e.printStackTrace();
        }

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Requests that the soft keyboard be visible when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }
    
}
