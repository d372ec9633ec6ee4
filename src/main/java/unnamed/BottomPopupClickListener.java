/*
 * Several popup buttons share this class, and each instance is fixed to one action by the kind and
 * target given at construction. onClick switches on kind and casts target to BottomPopup only
 * inside the chosen case.
 */
package unnamed;

import android.view.View;

import app.ui.popup.BottomPopup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One listener class serves several popup views. For every kind shown, target must be a
 * BottomPopup, or the cast fails on click.
 */
public final class BottomPopupClickListener implements View.OnClickListener {
    // Selects which action is run on click: 0 and 1 dismiss, 2 runs the confirm callback.
    public final int kind;
    public final Object target;

    public BottomPopupClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0: {
                ((BottomPopup)this.target).dismiss();
                break;
            }
            case 1: {
                ((BottomPopup)this.target).dismiss();
                break;
            }
            case 2: {
                // The callback is read at click time, so one set after the listener was built is
                // still used.
                final Function0<Unit> callback = ((BottomPopup)this.target).getConfirmCallback();
                // With no confirm callback set, the click does nothing, and this listener does not
                // dismiss the popup.
                if (callback != null) {
                    // This listener does not dismiss the popup after running the callback.
                    callback.invoke();
                    break;
                }
                break;
            }
            default: {
                // Throwing null raises a NullPointerException, so an unknown kind fails on its
                // first click.
                throw null;
            }
        }
    }
}
