/*
 * Builds navigation drawer rows. Each row's title and icon are set from the resource ids held by
 * DrawerMenuItem. A tap on a row goes to DrawerItemClickListener with that row's position, and
 * only the third row hides its divider.
 */
package com.mirilix.arabadvisorsgroup.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.entities.DrawerMenuItem;

import java.util.List;

/**
 * Navigation drawer rows built from DrawerMenuItem entries.
 */
public class DrawerAdapter extends RecyclerView.Adapter {

    /**
     * Because it is static, one value is shared by every DrawerAdapter instance; nothing in this
     * class reads or writes it.
     */
    public static int selectedPosition;
    private List<DrawerMenuItem> items;
    private Context context;
    private LayoutInflater inflater;
    private DrawerItemClickListener listener;

    public DrawerAdapter(Context context, List<DrawerMenuItem> items, DrawerItemClickListener listener) {
        this.items = items;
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
        // viewType is ignored, so every row inflates drawer_list_item.
        return createDrawerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DrawerViewHolder) holder, position);
    }

    public void bindItem(DrawerViewHolder holder, final int position) {
        DrawerMenuItem item = items.get(position);
        // Both calls take resource ids, so getTitleRes and getIconRes must return valid ids.
        holder.titleView.setText(item.getTitleRes());
        holder.iconView.setImageResource(item.getIconRes());

        // The row at index 2 hides its divider; a recycled view shows it again on any other row.
        if (position == 2) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The position is captured at bind time. Because the listener is replaced on every bind, a
        // recycled view reports its new row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    public DrawerViewHolder createDrawerHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.drawer_list_item, parent, false);
        return new DrawerViewHolder(itemView);
    }

    /**
     * Receives the tapped view and the position captured when the row was bound.
     */
    public interface DrawerItemClickListener {
        void onItemClick(View view, int position);
    }

    class DrawerViewHolder extends RecyclerView.ViewHolder {

        View divider;
        TextView titleView;
        ImageView iconView;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            // divider is kept as a plain View because only its visibility is changed.
            divider = itemView.findViewById(R.id.vDivider);
            titleView = (TextView) itemView.findViewById(R.id.tvDrawerItem);
            iconView = (ImageView) itemView.findViewById(R.id.ivDrawerItem);

        }
    }
}
