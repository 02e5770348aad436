// A small replacement for an unserved RecyclerView adapter library, written from the app's callers:
// the view holder of a row.
package com.c.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class c_2 extends RecyclerView.ViewHolder {

    /** The row view. */
    public final View a;

    public c_2(View view) {
        super(view);
        a = view;
    }

    /** Sets the text of the TextView with this id. */
    public c_2 a(int viewId, CharSequence text) {
        ((TextView) c(viewId)).setText(text);
        return this;
    }

    /** Finds a view of the row. */
    public View c(int viewId) {
        return a.findViewById(viewId);
    }
}
