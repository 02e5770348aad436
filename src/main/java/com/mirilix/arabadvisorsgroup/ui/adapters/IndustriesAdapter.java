/*
 * Shows categories as a single-choice checkbox list. The initial selection is given as a category
 * code, which is matched against rows as they are bound and then replaced by a tracked position. A
 * checkbox tap reports the category and its new state to IndustryCheckedListener, records the new
 * position and rebinds every row, so at most one box stays checked.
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

import java.util.List;

public class IndustriesAdapter extends RecyclerView.Adapter {

    /**
     * Holds the position of the checked row, or -1 when no row is checked.
     */
    private int selectedPosition = -1;
    /**
     * Holds a code still waiting to be matched; the empty string means there is no pending
     * preselection. The constructor overwrites it, and a null argument would make the equals call
     * in bindIndustry throw.
     */
    private String selectedId = "";
    private List<Category> items;
    private Context context;
    private LayoutInflater inflater;
    private IndustryCheckedListener listener;

    public IndustriesAdapter(Context context, String selectedId, List<Category> items, IndustryCheckedListener listener) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.selectedId = selectedId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIndustryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIndustry((IndustryViewHolder) holder, position);
    }

    public void bindIndustry(IndustryViewHolder holder, int position) {

        Category category = items.get(position);
        holder.titleView.setText(category.getName());

        // the initially selected id is matched once, then the selection is tracked by position;
        // every other row, recycled or not, is shown unchecked
        if (!selectedId.equals("")) {
            // For example, take codes A, B, C with selectedId B. Row 0 is bound unchecked, row 1
            // matches and sets selectedPosition to 1, and row 2 then takes the else branch and
            // stays unchecked since 2 is not 1.
            holder.checkBox.setChecked(category.getCode().equals(selectedId));
            if (category.getCode().equals(selectedId)) {
                selectedId = "";
                selectedPosition = position;
            }
        } else {
            holder.checkBox.setChecked(position == selectedPosition);
        }
        // The listener is rebound on every bind, so a click reports this row's category and not
        // the one a recycled holder showed before.
        holder.bindCheckListener(category);

    }

    public IndustryViewHolder createIndustryHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.industries_list_item, parent, false);
        return new IndustryViewHolder(itemView);
    }

    /**
     * Called with the tapped category and whether its box is now checked, before the adapter
     * updates its own selection.
     */
    public interface IndustryCheckedListener {
        void onIndustryChecked(Category category, boolean checked);
    }

    public class IndustryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        CheckBox checkBox;

        public IndustryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvIndustryTitle);
            checkBox = (CheckBox) itemView.findViewById(R.id.chbIndustry);

        }

        /**
         * Uses a click listener rather than a checked-change listener, so setChecked during
         * binding never fires it. The listener is told first, then selectedPosition is updated,
         * becoming -1 when the box ends unchecked. A click replaces a preselection not yet bound.
         */
        public void bindCheckListener(final Category category) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onIndustryChecked(category, checkBox.isChecked());
                    selectedPosition = checkBox.isChecked() ? IndustryViewHolder.this.getAdapterPosition() : -1;
                    selectedId = "";
                    // Rebinding the whole range unchecks whichever row was checked before.
                    IndustriesAdapter.this.notifyItemRangeChanged(0, items.size());
                }
            });
        }
    }
}
