/*
 * Keeps an image adapter's selected positions in step with one checkbox by adding or removing the
 * position that was captured at bind time.
 */
package app.estate.adapter;

import android.widget.CompoundButton;

public final class ImageCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    public final ImageAdapter adapter;
    
    public final int position;
    
    public ImageCheckListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            adapter.selectedPositions.add(position);
        } else {
            // The int is boxed to `Integer`, so this removes the element rather than removing by
            // index; removing an absent position does nothing.
            adapter.selectedPositions.remove(position);
        }
    }
}
