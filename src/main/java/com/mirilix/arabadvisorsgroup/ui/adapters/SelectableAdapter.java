/*
 * Shows options as a multi-choice checkbox list, reusing the industries row layout. A row is
 * checked when selectedItems holds an option with the same id, and each checkbox change goes to
 * SelectionChangedListener. The adapter only reads selectedItems, so a check survives scrolling
 * and rebinding only if the listener's side updates that list.
 */
package com.mirilix.arabadvisorsgroup.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.entities.options.Option;

import java.util.List;

public class SelectableAdapter extends RecyclerView.Adapter {

    private List<Option> items;
    private List<Option> selectedItems;
    private Context context;
    private LayoutInflater inflater;
    private SelectionChangedListener listener;

    public SelectableAdapter(Context context, List<Option> items, List<Option> selectedItems, SelectionChangedListener listener) {
        this.items = items;
        this.selectedItems = selectedItems;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSelectableHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectableViewHolder) holder, position);
    }

    public void bindItem(SelectableViewHolder holder, int position) {

        final Option option = items.get(position);
        holder.titleView.setText(option.getName());

        // a recycled row must not keep the previous row's listener or checked state
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(false);

        // Options are compared by id, not by object identity, so equal options from separate lists
        // still match. The loop keeps running after a match, which only sets the box again.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getId().equals(option.getId())) {
                holder.checkBox.setChecked(true);
            }
        }

        // The listener is attached after the checked state is restored, so restoring that state
        // during binding never calls it.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                listener.onSelectionChanged(option, b);
            }
        });

    }

    public SelectableViewHolder createSelectableHolder(ViewGroup parent, int viewType) {
        // Uses the same layout and view ids as the IndustriesAdapter rows.
        View itemView = inflater.inflate(R.layout.industries_list_item, parent, false);
        return new SelectableViewHolder(itemView);
    }

    /**
     * Called with the option and its new checked state on every change the user makes.
     */
    public interface SelectionChangedListener {
        void onSelectionChanged(Option option, boolean checked);
    }

    public class SelectableViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        CheckBox checkBox;

        public SelectableViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvIndustryTitle);
            checkBox = (CheckBox) itemView.findViewById(R.id.chbIndustry);

        }

    }
}
