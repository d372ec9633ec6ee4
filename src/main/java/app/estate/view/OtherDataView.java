package app.estate.view;

import com.melnodex.melnodex.bean.EstateBean;

import org.jetbrains.annotations.NotNull;

/**
 * Inherits dialPhoneNumber and showLoginPrompt from EstateDetailView alongside showing OtherData.
 */
public interface OtherDataView extends EstateDetailView {
    void showOtherData(@NotNull EstateBean.Item.OtherData data);

}
