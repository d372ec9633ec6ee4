// Stand-in for the Flexbox library (not served for android.support): only the members this app calls.
package com.google.android.flexbox;

/** Main axis of the items; FlexboxLayoutManager here lays out ROW only. */
public final class FlexDirection {
    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;
    public static final int COLUMN = 2;
    public static final int COLUMN_REVERSE = 3;

    private FlexDirection() {
    }
}
