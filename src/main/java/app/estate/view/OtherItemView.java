/*
 * Same shape as the NewData item view, but typed to OtherData items, with append and show methods.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.EstateBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface OtherItemView extends ItemView {

    void appendOtherItems(@NotNull ArrayList<EstateBean.Item<EstateBean.Item.OtherData>> items);

    void showOtherItems(@NotNull ArrayList<EstateBean.Item<EstateBean.Item.OtherData>> items);

}
