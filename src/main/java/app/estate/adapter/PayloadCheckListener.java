package app.estate.adapter;

import android.widget.CompoundButton;

/**
 * Same selection rule as ImageCheckListener, attached from the payload bind path; remove boxes
 * position and deletes it by value.
 */
public final class PayloadCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    public final ImageAdapter adapter;
    
    public final int position;
    
    public PayloadCheckListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            adapter.selectedPositions.add(position);
        } else {
            adapter.selectedPositions.remove(position);
        }
    }
}
