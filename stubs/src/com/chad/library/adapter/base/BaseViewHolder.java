// A small replacement for the BaseRecyclerViewAdapterHelper library's BaseViewHolder, written from
// the app's callers: the view holder of a row.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Sets the text of the TextView with this id. */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    /** Finds a view of the row. */
    public View getView(int viewId) {
        // Searches on every call, unlike the library, which caches found views by id.
        return itemView.findViewById(viewId);
    }
}
