/*
 * Callbacks for a screen organised by Common.Category: selecting and loading a category, showing
 * its typed items, reporting errors, opening filter and search, and showing ad and service lists.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.bean.ServiceBean;
import com.melnodex.melnodex.utils.ExceptionUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

public interface CategoryListView extends ViewListener {

    void selectCategory(@NotNull Common.Category category);

    void loadCategory(@NotNull Common.Category category);

    <T extends EstateBean.Item.Data> void showCategoryItems(@NotNull Common.Category category, @NotNull ArrayList<EstateBean.Item<T>> items);
    
    /**
     * The error comes with its category, so a failure can be matched to the category whose request
     * failed.
     */
    void showError(@NotNull ExceptionUtil.RequestException ex, @NotNull Common.Category category);
    
    void openFilter();

    void openSearch();

    void showAds(@NotNull ArrayList<ADBean.Item> items);

    void showServices(@NotNull ArrayList<ServiceBean.Item> items);

}
