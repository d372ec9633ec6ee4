/*
 * A SingleScrollView listener that keeps the ScrollPickerDialog it was created for in delegate.
 */
package app.ui.popup;

import com.melnodex.melnodex.view.SingleScrollView;

public final class SingleScrollListenerImpl implements SingleScrollView.OnSingleScrollViewListener {
    public final ScrollPickerDialog delegate;

    public SingleScrollListenerImpl(ScrollPickerDialog dialog) {
        this.delegate = dialog;
    }
}
