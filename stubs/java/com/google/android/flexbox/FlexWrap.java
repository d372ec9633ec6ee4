// Stand-in for the Flexbox library (not served for android.support): only the members this app calls.
package com.google.android.flexbox;

/** Whether items wrap to a new row when the current one is full. */
public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
