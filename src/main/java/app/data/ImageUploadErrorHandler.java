/*
 * Handles a failed image upload. It reports the error with the image's id through the edit
 * presenter, then signals the attached callback view.
 */
package app.data;

import com.melnodex.melnodex.bean.Common;

import io.reactivex.functions.Consumer;
import ui.listener.Callback;

public final class ImageUploadErrorHandler implements Consumer<Throwable> {
    public final Common.ImageUrl imageUrl;
    public final EstateEditPresenter presenter;

    public ImageUploadErrorHandler(Common.ImageUrl imageUrl, EstateEditPresenter presenter, Common.Category category, String id, int position, Common.ImageUrl newImage) {
        this.imageUrl = imageUrl;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable th) {
        // Putting the image id first in the message identifies which image failed when several are
        // uploaded.
        this.presenter.handleError(th, this.imageUrl.getId() + " 上传失败");
        Callback view = this.presenter.getView();
        if (view != null) {
            // Called after handleError, and only when a view is attached.
            view.onError();
        }
    }
}
