package ui.status;

/**
 * The eight constants with inline values are compile-time constants that callers inline. The three
 * retry values, assigned in the static block, are read at run time instead and cannot be switch
 * case labels.
 */
public final class ViewIds {
    public static final int content_view = 2131296372;
    public static final int loading_view = 2131296501;
    public static final int empty_view = 2131296402;
    public static final int empty_view_tv = 2131296403;
    public static final int empty_retry_view;
    public static final int error_view = 2131296408;
    public static final int error_view_tv = 2131296409;
    public static final int error_retry_view;
    public static final int no_network_view = 2131296520;
    public static final int no_network_view_tv = 2131296521;
    public static final int no_network_retry_view;

    static {
        empty_retry_view = 2131296401;
        error_retry_view = 2131296407;
        no_network_retry_view = 2131296519;
    }

}
