/*
 * Handles a failed estate load for one category. It tells the category view which category was
 * loaded, then shows the parsed error against that same category.
 */
package app.data;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.utils.ExceptionUtil;

import app.estate.view.CategoryListView;
import io.reactivex.functions.Consumer;

public final class EstateLoadErrorHandler implements Consumer<Throwable> {
    public final Common.Category category;
    public final ExplorePresenter presenter;

    public EstateLoadErrorHandler(ExplorePresenter explorePresenter, Common.Category category) {
        this.presenter = explorePresenter;
        this.category = category;
    }

    @Override
    public final void accept(Throwable th) {
        CategoryListView categoryListView = this.presenter.value;
        if (categoryListView != null) {
            // The category is handed to the view before the error, and the same category is passed
            // again with the message. This lets the view tie the error to the category that
            // failed.
            categoryListView.loadCategory(this.category);
            categoryListView.showError(ExceptionUtil.INSTANCE.parseException(th), this.category);
        }
    }
}
