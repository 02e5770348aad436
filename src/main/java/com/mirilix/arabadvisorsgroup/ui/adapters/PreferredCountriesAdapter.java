/*
 * Lists countries as checkable rows and keeps each Category's selected flag in step with its
 * checkbox. Tapping the row toggles the checkbox and writes the new state back; tapping the
 * checkbox itself writes its already-toggled state. Each bind sets the checkbox from isSelected,
 * so recycled rows always show the stored choice. The listener passed in is stored, but its
 * interface declares no methods.
 */
package com.mirilix.arabadvisorsgroup.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.entities.categories.Category;

import java.util.ArrayList;

public class PreferredCountriesAdapter extends RecyclerView.Adapter {
    private ArrayList<Category> countries;
    private Context context;
    private LayoutInflater inflater;
    private OnCountryCheckedListener checkedListener;
    
    public PreferredCountriesAdapter(Context context, ArrayList<Category> countries, OnCountryCheckedListener listener) {
        this.countries = countries;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.checkedListener = listener;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row uses the same layout, which is why onBindViewHolder
        // can cast to CountryViewHolder.
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CountryViewHolder) holder, position);
    }

    public void bindHolder(final CountryViewHolder holder, final int position) {
        final Category category = countries.get(position);
        holder.titleText.setText(category.getName());
        // setChecked does not fire the click listeners below, so binding never changes the stored
        // selection.
        holder.checkBox.setChecked(category.isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                // The checkbox is read again after the toggle so the stored flag matches what the
                // user now sees.
                countries.get(position).setSelected(holder.checkBox.isChecked());
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself when this is called
                countries.get(position).setSelected(holder.checkBox.isChecked());
            }
        });
    }

    public CountryViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.preferred_countries_list_item, parent, false);
        return new CountryViewHolder(view);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        CheckBox checkBox;

        public CountryViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvPreferredCountryTitle);
            checkBox = (CheckBox) itemView.findViewById(R.id.chbPreferredCountry);
        }
    }

    public interface OnCountryCheckedListener { }
}
