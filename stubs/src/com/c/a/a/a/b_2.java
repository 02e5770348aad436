// A small replacement for an unserved RecyclerView adapter library, written from the app's callers:
// an adapter over section entries, with one layout for rows and one for headers, which take a whole
// row of a grid.
package com.c.a.a.a;

import java.util.List;

public abstract class b_2 extends a_2<Object, c_2> {

    private static final int HEADER = 1;
    private final int headerLayoutResId;

    @SuppressWarnings("unchecked")
    public b_2(int layoutResId, int headerLayoutResId, List data) {
        super(layoutResId, data);
        this.headerLayoutResId = headerLayoutResId;
    }

    /** Binds a header entry; rows go to a(c_2, Object). */
    protected abstract void a(c_2 helper, com.c.a.a.a.b.a_2 item);

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        return type == 0 && ((com.c.a.a.a.b.a_2) i().get(position)).a ? HEADER : type;
    }

    @Override
    protected boolean isFullRow(int viewType) {
        return viewType == HEADER || super.isFullRow(viewType);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == HEADER ? headerLayoutResId : super.getLayoutId(viewType);
    }

    @Override
    protected void bind(c_2 holder, Object item) {
        if (((com.c.a.a.a.b.a_2) item).a) {
            a(holder, (com.c.a.a.a.b.a_2) item);
        } else {
            a(holder, item);
        }
    }
}
