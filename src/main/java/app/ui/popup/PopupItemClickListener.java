/*
 * A click listener for one popup row that passes the row's string to the adapter's onItemSelected
 * callback.
 */
package app.ui.popup;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PopupItemClickListener implements View.OnClickListener {
    public final PopupAdapter adapter;
    public final String text;

    public PopupItemClickListener(PopupAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public final void onClick(View it) {
        // The callback is fetched from the adapter on each click, so one set later is used and a
        // null one is skipped.
        Function1<? super String, Unit> onItemSelected = adapter.onItemSelected;
        if (onItemSelected != null) {
            onItemSelected.invoke(text);
        }
    }
}
