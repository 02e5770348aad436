// A small replacement for the BaseRecyclerViewAdapterHelper library's BaseSectionQuickAdapter, written
// from the app's callers: an adapter over section entries, with one layout for rows and one for
// headers, which take a whole row of a grid.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int HEADER = 1;
    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    /** Binds a header entry; rows go to convert. */
    protected abstract void convertHead(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        return type == 0 && getData().get(position).isHeader ? HEADER : type;
    }

    @Override
    protected boolean isFullRow(int viewType) {
        return viewType == HEADER || super.isFullRow(viewType);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == HEADER ? sectionHeadResId : super.getLayoutId(viewType);
    }

    @Override
    protected void bind(K holder, T item) {
        if (item.isHeader) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
