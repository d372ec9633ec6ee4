/*
 * Forwards a switch's checked state to the SettingItem's ClickListener through onChecked.
 */
package app.ui.popup;

import android.widget.CompoundButton;

import com.melnodex.melnodex.view.SettingItem;

public final class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingItem item;

    public SettingCheckedChangeListener(SettingItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The listener is fetched on every change, so one attached later is used. If it is null,
        // the change is ignored.
        SettingItem.ClickListener clickListener = SettingItem.getClickListener(item);
        if (clickListener != null) {
            clickListener.onChecked(isChecked);
        }
    }
}
