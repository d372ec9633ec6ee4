/*
 * Click handler that finishes the photo viewer activity, whichever view was clicked.
 */
package app.estate.listener;

import android.view.View;

import com.melnodex.melnodex.main.view.PhotoViewActivity;

public final class PhotoViewCloseListener implements View.OnClickListener {
    public final PhotoViewActivity activity;

    public PhotoViewCloseListener(PhotoViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
