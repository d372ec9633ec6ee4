package ui.status;

/**
 * The five indices 0 to 4 cover each position of the five-element MultipleStatusView array, so
 * index 2 selects its third entry. Reordering the array changes what each index picks.
 */
public final class StyleableIds {
    public static final int MultipleStatusView_contentView;
    public static final int MultipleStatusView_emptyView;
    public static final int MultipleStatusView_errorView;
    public static final int MultipleStatusView_loadingView;
    public static final int MultipleStatusView_noNetworkView;
    public static final int[] MultipleStatusView;

    static {
        MultipleStatusView_contentView = 0;
        MultipleStatusView_emptyView = 1;
        MultipleStatusView_errorView = 2;
        MultipleStatusView_loadingView = 3;
        MultipleStatusView_noNetworkView = 4;
        MultipleStatusView = new int[]{2130968765, 2130968809, 2130968815, 2130969021, 2130969048};
    }

}
