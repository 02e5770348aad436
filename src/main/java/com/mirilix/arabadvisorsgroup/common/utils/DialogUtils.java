/*
 * Opens either a plain alert or one of three filter dialog fragments. Each filter method packs its
 * lists and current selection into a Bundle under fixed keys and hands it to show. show attaches
 * the arguments before showing the fragment, so the dialog can read them when it is created and
 * again if it is recreated.
 */
package com.mirilix.arabadvisorsgroup.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.mirilix.arabadvisorsgroup.entities.categories.Category;
import com.mirilix.arabadvisorsgroup.entities.options.Option;
import com.mirilix.arabadvisorsgroup.ui.dialogs.CountriesFilterDialog;
import com.mirilix.arabadvisorsgroup.ui.dialogs.IndustriesFilterDialog;
import com.mirilix.arabadvisorsgroup.ui.dialogs.SearchByFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Message dialogs, and the three filter pickers with the arguments each one reads.
 */
public class DialogUtils {

    /**
     * A button is added only when its text is given; a null listener just closes the dialog.
     */
    public static void showDialog(Context context, String title, String message,
                                  String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        // Only the title and message are set here; a button is added just for a non-null text, so
        // with both texts null the dialog has no buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }

    public static void showCountryDialog(FragmentManager manager, List<Category> countries, String code, String name) {
        Bundle arguments = new Bundle();
        // The list is copied into an ArrayList, which is Serializable where List is not. The copy
        // also keeps later changes to the caller's list out of the dialog, and a null list throws
        // NullPointerException here.
        arguments.putSerializable("countriesArray", new ArrayList<>(countries));
        arguments.putString("selectedCountryCode", code);
        arguments.putString("selectedCountryName", name);
        show(manager, new CountriesFilterDialog(), arguments);
    }

    public static void showSearchByDialog(FragmentManager manager, List<String> selected) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("selectedArray", new ArrayList<>(selected));
        show(manager, new SearchByFilterDialog(), arguments);
    }

    public static void showIndustryDialog(FragmentManager manager, List<Option> industries, List<Option> selected) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("industriesArray", new ArrayList<>(industries));
        arguments.putSerializable("selectedArray", new ArrayList<>(selected));
        show(manager, new IndustriesFilterDialog(), arguments);
    }

    private static void show(FragmentManager manager, DialogFragment dialog, Bundle arguments) {
        dialog.setArguments(arguments);
        // The tag is the dialog class's simple name, for example "CountriesFilterDialog", so the
        // manager can look up a shown dialog by it.
        dialog.show(manager, dialog.getClass().getSimpleName());
    }
}
