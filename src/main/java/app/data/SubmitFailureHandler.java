/*
 * Handles a failed submit for one category. It reports the error, then resets the category view
 * and shows the given category and text again with a state flag of true.
 */
package app.data;

import com.melnodex.melnodex.bean.Common;

import app.estate.view.CategoryView;
import io.reactivex.functions.Consumer;

public final class SubmitFailureHandler implements Consumer<Throwable> {
    public final Common.Category category;
    public final EstateEditPresenter presenter;
    /**
     * Text handed back to showCategoryState so the view can show it again after the failure.
     */
    public final String text;

    public SubmitFailureHandler(EstateEditPresenter presenter, Common.Category category, String text) {
        this.presenter = presenter;
        this.category = category;
        this.text = text;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "提交失败>_<");
        CategoryView view = this.presenter.getView();
        if (view != null) {
            // The category display is cleared before the state is redrawn, so the view is left
            // showing only this category.
            view.clearCategory();
            view.showCategoryState(true, this.category, this.text);
        }
    }
}
