/*
 * Polls a SingleScrollView until scrolling stops. It then either records the row at the resting
 * offset or posts a ScrollRunnable to settle a partly shown row.
 */
package app.ui.popup;

import com.melnodex.melnodex.view.SingleScrollView;

import unnamed.ScrollRunnable;

public final class SnapScrollRunnable implements Runnable {
    public final SingleScrollView view;

    public SnapScrollRunnable(SingleScrollView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int scrollY = view.getScrollY();
        // Settled when the saved offset equals the current one. Otherwise the current offset
        // is saved and the check is reposted.
        if (SingleScrollView.getSavedScrollY(view) - scrollY == 0) {
            // Item height must be nonzero or these divisions throw. With height 40, a saved offset
            // of 120 gives rem 0 and index 3, so row offset+3 is selected. An offset of 130 gives
            // rem 10, not over 20, so ScrollRunnable gets 1. An offset of 150 gives rem 30, so it
            // gets 0.
            int rem = SingleScrollView.getSavedScrollY(view) % SingleScrollView.getItemHeight(view);
            int index = SingleScrollView.getSavedScrollY(view) / SingleScrollView.getItemHeight(view);
            if (rem == 0) {
                SingleScrollView.setSelectedPosition(view, view.getOffset() + index);
                SingleScrollView.callNotifySelectedItem(view);
            } else if (rem > SingleScrollView.getItemHeight(view) / 2) {
                view.post(new ScrollRunnable(0, rem, index, this));
            } else {
                view.post(new ScrollRunnable(1, rem, index, this));
            }
        } else {
            // The current offset becomes the baseline that the next check compares against after
            // the view's scroll delay.
            SingleScrollView.setSavedScrollY(view, view.getScrollY());
            view.postDelayed(SingleScrollView.getScrollRunnable(view), SingleScrollView.getScrollDelay(view));
        }
    }
}
