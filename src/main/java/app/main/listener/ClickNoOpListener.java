/*
 * Shared, stateless click listener whose onClick does nothing, so a view consumes taps without
 * acting on them.
 */
package app.main.listener;

import android.view.View;

public final class ClickNoOpListener implements View.OnClickListener {
    public static final ClickNoOpListener INSTANCE = new ClickNoOpListener();

    @Override
    public final void onClick(View view) {
        // 截断点击事件
    }
}
