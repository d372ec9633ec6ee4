package app.estate.view;

import com.melnodex.melnodex.bean.EstateBean;

import org.jetbrains.annotations.NotNull;

/**
 * Inherits showText and clearText from StringView alongside showing NewData.
 */
public interface NewDataView extends StringView {
    void showNewData(@NotNull EstateBean.Item.NewData data);

}
