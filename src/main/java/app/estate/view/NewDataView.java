package app.estate.view;

import com.melnodex.melnodex.bean.EstateBean;

import org.jetbrains.annotations.NotNull;

/**
 * Inherits dialPhoneNumber and showLoginPrompt from EstateDetailView alongside showing NewData.
 */
public interface NewDataView extends EstateDetailView {
    void showNewData(@NotNull EstateBean.Item.NewData data);

}
