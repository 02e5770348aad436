/*
 * A dialog fragment with three checkboxes that choose which fields a search matches: keywords,
 * contents and title. onCreateDialog ticks the boxes whose codes arrive in the selectedArray
 * argument. OK turns the ticked boxes into parallel lists of codes and display labels and passes
 * them to FilterActivity.setSearchByItems. Cancel closes the dialog without reporting.
 */
package com.mirilix.arabadvisorsgroup.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.ui.activities.common.FilterActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchByFilterDialog extends DialogFragment implements View.OnClickListener
{
    private Button cancelButton,
                   okButton;

    private Bundle arguments;

    /**
     * selectedCodes and selectedLabels are parallel lists: the entry at index i in one describes
     * the same choice as index i in the other.
     */
    private List<String> selectedCodes = new ArrayList<>(),
                         selectedLabels = new ArrayList<>(),
                         initialSelection = new ArrayList<>();

    private CheckBox keywordsBox,
                     contentsBox,
                     titleBox;

    /**
     * Closes the dialog and finishes the host when the clicked view's tag is Boolean true; any
     * other tag type throws on the cast.
     */
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            boolean clearPrevious = (boolean)v.getTag();

            if (clearPrevious) getActivity().finish();

        }
    };
    
    private void bindViews(View view) {
        keywordsBox = (CheckBox)view.findViewById(R.id.chbSearchByKeywords);
        contentsBox = (CheckBox)view.findViewById(R.id.chbSearchByContents);
        titleBox = (CheckBox)view.findViewById(R.id.chbSearchByTitle);
        cancelButton = (Button)view.findViewById(R.id.bFilterSearchByCancel);
        okButton = (Button)view.findViewById(R.id.bFilterSearchByOk);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
    
    /**
     * Cancel and OK both end at dismiss(), and unknown ids return without closing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bFilterSearchByCancel:
                break;
            case R.id.bFilterSearchByOk:

                // Boxes are read in a fixed order, so the codes come out sorted. For example,
                // keywords and title ticked gives codes "1","3" and the labels for keywords and
                // report title.
                if (keywordsBox.isChecked()) {
                    selectedCodes.add("1");
                    selectedLabels.add(getString(R.string.keywords));
                }

                if (contentsBox.isChecked()) {
                    selectedCodes.add("2");
                    selectedLabels.add(getString(R.string.report_contents));
                }

                if (titleBox.isChecked()) {
                    selectedCodes.add("3");
                    selectedLabels.add(getString(R.string.report_title));
                }

                ((FilterActivity)getActivity()).setSearchByItems(selectedCodes, selectedLabels);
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

        View view = inflater.inflate(R.layout.fragment_search_by_dialog, null);

        try {
            bindViews(view);

            // A missing key gives null, and size() then throws; the exception is logged and all
            // boxes stay as the layout set them. Codes other than "1" to "3" are ignored.
            initialSelection = (List<String>) arguments.getSerializable("selectedArray");

            for (int i=0; i<initialSelection.size(); i++) {

                if (initialSelection.get(i).equals("1")) keywordsBox.setChecked(true);
                else if (initialSelection.get(i).equals("2")) contentsBox.setChecked(true);
                else if (initialSelection.get(i).equals("3")) titleBox.setChecked(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Requests the soft keyboard when the dialog window is shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }
    
}
