/*
 * When the bottom popup is dismissed, posts a WindowAlphaRunnable to a Handler on the calling
 * thread's Looper, which restores the window alpha 200 ms later.
 */
package app.ui.popup;

import android.os.Handler;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final BottomPopup popup;

    public PopupDismissListener(BottomPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new WindowAlphaRunnable(this), 200L);
    }
}
