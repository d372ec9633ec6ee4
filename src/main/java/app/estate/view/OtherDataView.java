package app.estate.view;

import com.melnodex.melnodex.bean.EstateBean;

import org.jetbrains.annotations.NotNull;

/**
 * Inherits showText and clearText from StringView alongside showing OtherData.
 */
public interface OtherDataView extends StringView {
    void showOtherData(@NotNull EstateBean.Item.OtherData data);

}
