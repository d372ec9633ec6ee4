package app.data;

import com.melnodex.melnodex.bean.Common;

import app.estate.view.CategoryView;
import io.reactivex.functions.Consumer;

/**
 * On submit failure, reports the error and restores the category state with the stored text.
 */
public final class SubmitFailureHandler<T> implements Consumer {
    public final Common.Category category;
    public final EstatePresenter2 presenter;
    public final String text;

    public SubmitFailureHandler(EstatePresenter2 estatePresenter2, Common.Category category2, String str) {
        this.presenter = estatePresenter2;
        this.category = category2;
        this.text = str;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        EstatePresenter2 estatePresenter2 = this.presenter;
        estatePresenter2.handleError(th, "提交失败>_<");
        CategoryView view = this.presenter.getView();
        if (view != null) {
            // clearCategory runs before showCategoryState; keep this order so the restored state
            // is the last call on the view.
            view.clearCategory();
            view.showCategoryState(true, this.category, this.text);
        }
    }
}
