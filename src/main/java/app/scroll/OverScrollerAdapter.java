/*
 * Adapts android.widget.OverScroller to ScrollerBase by passing each fling, finish and position
 * call straight to an OverScroller built from the given context.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class OverScrollerAdapter extends ScrollerBase {

    public boolean scrollStarted = false;
    public final OverScroller scroller;

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        // overX and overY set how far the fling may run past the min and max bounds before it
        // springs back.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        // Reports the wrapped scroller's state, so after forceFinished(true) this is true at once.
        return scroller.isFinished();
    }

    public OverScrollerAdapter(Context context) {
        scroller = new OverScroller(context);
    }
}
