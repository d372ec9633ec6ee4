// Stand-in for the Flexbox library (not served for android.support): only the members this app calls.
package com.google.android.flexbox;

/** Main axis of the items; FlexboxLayoutManager here lays out ROW only. */
public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
