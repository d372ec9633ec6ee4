/*
 * Smoothly scrolls a SingleScrollView so that a given row sits at the top.
 */
package app.ui.popup;

import com.melnodex.melnodex.view.SingleScrollView;

public final class SmoothScrollRunnable implements Runnable {
    public final SingleScrollView view;
    public final int position;

    public SmoothScrollRunnable(SingleScrollView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        // The target y is item height times position; for example, height 40 and position 3 give
        // 120. x stays 0.
        view.smoothScrollTo(0, SingleScrollView.getItemHeight(view) * position);
    }
}
