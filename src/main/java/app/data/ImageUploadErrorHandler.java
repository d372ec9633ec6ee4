package app.data;

import com.melnodex.melnodex.bean.Common;

import io.reactivex.functions.Consumer;
import ui.listener.Callback;

/**
 * Reports a failed upload of one image, then signals the attached view.
 */
public final class ImageUploadErrorHandler<T> implements Consumer {
    public final Common.ImageUrl imageUrl;
    public final EstatePresenter2 presenter;

    public ImageUploadErrorHandler(Common.ImageUrl imageUrl2, EstatePresenter2 estatePresenter2, Common.Category category, String str, int i2, Common.ImageUrl imageUrl3) {
        this.imageUrl = imageUrl2;
        this.presenter = estatePresenter2;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        EstatePresenter2 estatePresenter2 = this.presenter;
        // The message starts with the image id, so imageUrl must be non-null or accept throws
        // NullPointerException.
        estatePresenter2.handleError(th, this.imageUrl.getId() + " 上传失败");
        Callback view = this.presenter.getView();
        if (view != null) {
            view.onError();
        }
    }
}
