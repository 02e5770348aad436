// A small replacement for an unserved RecyclerView adapter library, written from the app's callers:
// one entry of a sectioned list, either a header with its text or a row with its item.
package com.c.a.a.a.b;

public class a_2<T> {

    /** True for a header. */
    public boolean a;
    /** The row's item. */
    public T b;
    /** The header's text. */
    public String c;

    public a_2(T item) {
        b = item;
    }

    public a_2(boolean isHeader, String header) {
        a = isHeader;
        c = header;
    }
}
