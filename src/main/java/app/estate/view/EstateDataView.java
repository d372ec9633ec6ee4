/*
 * Delivers typed item lists for a Common.Category to a view, either through showItems or through
 * appendItems, with showError for a failed request.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.utils.ExceptionUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

public interface EstateDataView extends ViewListener {
    <T extends EstateBean.Item.Data> void showItems(@NotNull Common.Category category,
                                    @NotNull ArrayList<EstateBean.Item<T>> items);

    /**
     * Unlike the two list methods, the error callback carries no category.
     */
    void showError(@NotNull ExceptionUtil.RequestException ex);

    <T extends EstateBean.Item.Data> void appendItems(@NotNull Common.Category category,
                                      @NotNull ArrayList<EstateBean.Item<T>> items);
}
