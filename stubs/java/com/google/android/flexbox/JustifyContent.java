// Stand-in for the Flexbox library (not served for android.support): only the members this app calls.
package com.google.android.flexbox;

/** How a row's leftover width is placed around its items. */
public final class JustifyContent {
    /**
     * The library also defines FLEX_END, CENTER, SPACE_BETWEEN and SPACE_EVENLY.
     */
    public static final int FLEX_START = 0;
    public static final int SPACE_AROUND = 4;

    private JustifyContent() {
    }
}
