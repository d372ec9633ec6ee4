/*
 * Restores the bottom popup's window to full opacity when the delayed post from the dismiss
 * listener runs.
 */
package app.ui.popup;

import android.app.Activity;

public final class WindowAlphaRunnable implements Runnable {
    public final PopupDismissListener dismissListener;

    public WindowAlphaRunnable(PopupDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public final void run() {
        BottomPopup popup = dismissListener.popup;
        // The popup's context must be an Activity, or this cast throws ClassCastException.
        popup.setWindowAlpha(1.0F, (Activity) popup.getContext());
    }
}
