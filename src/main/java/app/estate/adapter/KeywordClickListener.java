/*
 * Passes a tapped keyword string to the host tag adapter's click callback. The callback is read at
 * click time, so it can be assigned after rows are bound, and a tap does nothing while it is null.
 */
package app.estate.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KeywordClickListener implements View.OnClickListener {
    
    public final StringTagAdapter host;
    
    public final String keyword;
    
    public KeywordClickListener(StringTagAdapter host, String keyword) {
        this.host = host;
        this.keyword = keyword;
    }
    
    @Override
    public final void onClick(View view) {
        Function1<? super String, Unit> callback = host.getTagClickListener();
        if (callback != null) callback.invoke(keyword);
    }
}
