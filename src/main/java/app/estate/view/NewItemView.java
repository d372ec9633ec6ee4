/*
 * Item list view typed to NewData items, which arrive through showNewItems or appendNewItems.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.EstateBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface NewItemView extends ItemView {

    void showNewItems(@NotNull ArrayList<EstateBean.Item<EstateBean.Item.NewData>> items);

    void appendNewItems(@NotNull ArrayList<EstateBean.Item<EstateBean.Item.NewData>> items);

}
