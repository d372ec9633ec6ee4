// Stand-in for the Flexbox library (not served for android.support): only the members this app calls.
package com.google.android.flexbox;

/** Items wrap to a new row when the current one is full; FlexboxLayoutManager here always wraps. */
public final class FlexWrap {
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
