// Stand-in for the MultipleStatusView library (not served for android.support): only the members this app calls.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnodex.melnodex.R;

import java.util.ArrayList;

/**
 * Shows either its content (the children declared in XML) or one of the loading, empty, error
 * and no-network views (layouts loading_view, empty_view, error_view, no_network_view, inflated
 * on first use). A click on a status view reaches this view's own OnClickListener.
 */
public class MultipleStatusView extends RelativeLayout {
    private final ArrayList<View> contentViews = new ArrayList<>();
    private final ArrayList<View> statusViews = new ArrayList<>();
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    /**
     * The attrs are passed on to RelativeLayout only; the library also reads its status layouts
     * from custom XML attributes, while this stub always uses the fixed layouts named in
     * showLoading and the other show methods.
     */
    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) contentViews.add(getChildAt(i));
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) loadingView = inflateStatus(R.layout.loading_view);
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) emptyView = inflateStatus(R.layout.empty_view);
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) errorView = inflateStatus(R.layout.error_view);
        show(errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) noNetworkView = inflateStatus(R.layout.no_network_view);
        show(noNetworkView);
    }

    private View inflateStatus(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusViews.add(view);
        return view;
    }

    /** Shows the given status view (null: the content) and hides the others. */
    private void show(View status) {
        for (View v : contentViews) v.setVisibility(status == null ? VISIBLE : GONE);
        for (View v : statusViews) v.setVisibility(v == status ? VISIBLE : GONE);
    }
}
