/*
 * Passes a tapped tag object to the host tag adapter's click callback. The callback is read at
 * click time, and a tap does nothing while it is null.
 */
package app.estate.adapter;

import android.view.View;

import com.melnodex.melnodex.bean.Common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TagClickListener implements View.OnClickListener {
    
    public final TagAdapter host;
    
    public final Common.Tag tag;
    
    public TagClickListener(TagAdapter host, Common.Tag tag) {
        this.host = host;
        this.tag = tag;
    }
    
    @Override
    public final void onClick(View view) {
        Function1<? super Common.Tag, Unit> callback = host.getTagClickListener();
        // The tag captured when the row was bound is the one delivered.
        if (callback != null) callback.invoke(tag);
    }
}
