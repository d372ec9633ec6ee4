/*
 * Drives the explore screen. Clicks on the search box or the filter icon open the matching screen.
 * Selecting a category marks it on the view and fetches that category's estates, with the item
 * data type chosen per category. Results return through EstateLoadHandler and
 * EstateLoadErrorHandler, each bound to the requested category.
 */
package app.data;

import android.annotation.SuppressLint;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;

import org.jetbrains.annotations.NotNull;

import app.estate.data.AdRepository;
import app.estate.data.EstateRepository;
import app.estate.data.ServiceRepository;
import app.estate.view.CategoryListView;
import app.estate.view.CategoryListContract;
import ui.listener.Holder;

public final class ExplorePresenter extends Holder<CategoryListView> implements CategoryListContract {
    public final ServiceRepository serviceRepository = new ServiceRepository();
    public final AdRepository adRepository = new AdRepository();
    public final EstateRepository estateRepository = new EstateRepository();

    /**
     * Dispatches on the clicked view id: et_search opens search, iv_filter opens the filter, and
     * any other id does nothing. Nothing happens when no view is attached.
     */
    public void onClick(int id) {
        if (id != R.id.et_search) {
            if (id == R.id.iv_filter) {
                CategoryListView view = this.value;
                if (view != null) {
                    view.openFilter();
                    return;
                }
                return;
            }
            return;
        }
        CategoryListView view = this.value;
        if (view != null) {
            view.openSearch();
        }
    }

    /**
     * A tap on a category's total (its "more" link) reloads that category's list.
     */
    public void onCategoryClick(@NotNull Common.Category category) {
        loadCategory(category);
    }

    @SuppressLint({"CheckResult"})
    public <T extends EstateBean.Item.Data> void loadCategory(@NotNull Common.Category category) {
        // OtherData is the item type used for every category except NEW.
        Class cls = EstateBean.Item.OtherData.class;
        // The category is marked as selected on the view before the fetch starts, so the selection
        // shows while data loads.
        CategoryListView view = this.value;
        if (view != null) {
            view.selectCategory(category);
        }
        // new estates are parsed with their own item data type
        if (category == Common.Category.NEW) {
            cls = EstateBean.Item.NewData.class;
        }
        // The Disposable is not kept. Both callbacks carry the category, so each response is tied
        // to the category that was requested.
        this.estateRepository.fetchEstateBeanList(category, cls).subscribe(new EstateLoadHandler(this, category), new EstateLoadErrorHandler(this, category));
    }
}
