// A small replacement for the BaseRecyclerViewAdapterHelper library's SectionEntity, written from the
// app's callers: one entry of a sectioned list, either a header with its text or a row with its item.
package com.chad.library.adapter.base.entity;

public class SectionEntity<T> {

    /** True for a header. */
    public boolean isHeader;
    /** The row's item. */
    public T t;
    /** The header's text. */
    public String header;

    public SectionEntity(T t) {
        this.t = t;
    }

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
