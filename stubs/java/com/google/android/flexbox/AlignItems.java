// Stand-in for the Flexbox library (not served for android.support): only the members this app calls.
package com.google.android.flexbox;

/** Vertical placement of items within their row (BASELINE and STRETCH are laid out as FLEX_START here). */
public final class AlignItems {
    public static final int FLEX_START = 0;
    public static final int FLEX_END = 1;
    public static final int CENTER = 2;
    public static final int BASELINE = 3;
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
