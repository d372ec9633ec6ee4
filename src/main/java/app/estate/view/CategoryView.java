/*
 * Callbacks for one category's data and state: typed item data for a Common.Category, an editable
 * flag with an optional category and token, and resetting and clearing.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.listener.Callback;
import app.core.mvp.listener.ViewListener;

public interface CategoryView extends ViewListener, Callback {

    /**
     * 显示列表类型
     *
     * @param category 展示列表类型
     */
    <T extends EstateBean.Item.Data> void showCategory(@NotNull Common.Category category,
                                                       @NotNull T data);

    /**
     * Both category and token may be null here, unlike in showCategory.
     */
    void showCategoryState(boolean editable, @Nullable Common.Category category,
                           @Nullable String token);

    void resetState();

    void clearCategory();

}
