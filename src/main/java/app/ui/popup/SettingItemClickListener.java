/*
 * A click listener that hands every click on its view to SettingItem.handleClick for the item it
 * was built with.
 */
package app.ui.popup;

import android.view.View;

import com.melnodex.melnodex.view.SettingItem;

public final class SettingItemClickListener implements View.OnClickListener {
    public final SettingItem item;

    public SettingItemClickListener(SettingItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        SettingItem.handleClick(item);
    }
}
