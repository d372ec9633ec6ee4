/*
 * The four constants are assigned in a static block, so Java does not treat them as compile-time
 * constants. They cannot serve as switch case labels.
 */
package ui.status;

public final class LayoutIds {
    public static final int empty_view;
    public static final int error_view;
    public static final int loading_view;
    public static final int no_network_view;

    static {
        empty_view = 2131492944;
        error_view = 2131492945;
        loading_view = 2131493013;
        no_network_view = 2131493016;
    }

}
