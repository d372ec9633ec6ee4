/*
 * Work that settles a SingleScrollView, reached through a SnapScrollRunnable owner: it
 * smooth-scrolls to a target y, sets the selected position and notifies the view. Kind 1 targets
 * the saved scroll position minus offset; kind 0 adds one item height and selects one row further.
 */
package unnamed;

import com.melnodex.melnodex.view.SingleScrollView;
import app.ui.popup.SnapScrollRunnable;

public final class ScrollRunnable implements Runnable {
    public ScrollRunnable(int kind, int offset, int index, Object owner) {
        this.kind = kind;
        this.offset = offset;
        this.index = index;
        this.owner = owner;
    }

    public void run() {
        switch (this.kind) {
            // E.g. with saved scroll 300, offset 40 and item height 60, kind 0 scrolls to 320 and
            // selects getOffset() + index + 1, while kind 1 scrolls to 260 and selects getOffset()
            // + index.
            case 0:
                ((SnapScrollRunnable) this.owner).view.smoothScrollTo(0, (SingleScrollView.getSavedScrollY(((SnapScrollRunnable) this.owner).view) - this.offset) + SingleScrollView.getItemHeight(((SnapScrollRunnable) this.owner).view));
                SingleScrollView.setSelectedPosition(((SnapScrollRunnable) this.owner).view, ((SnapScrollRunnable) this.owner).view.getOffset() + this.index + 1);
                // Notification comes after the position is set, so it reports the new selection.
                SingleScrollView.callNotifySelectedItem(((SnapScrollRunnable) this.owner).view);
                return;
            case 1:
                ((SnapScrollRunnable) this.owner).view.smoothScrollTo(0, SingleScrollView.getSavedScrollY(((SnapScrollRunnable) this.owner).view) - this.offset);
                SingleScrollView.setSelectedPosition(((SnapScrollRunnable) this.owner).view, ((SnapScrollRunnable) this.owner).view.getOffset() + this.index);
                SingleScrollView.callNotifySelectedItem(((SnapScrollRunnable) this.owner).view);
                return;
            default:
                throw null;
        }
    }

    public final int kind;
    public final int offset;
    public final int index;
    public final Object owner;
}
