/*
 * Declares the callbacks an ad list screen receives: replacing or appending ADBean.Item lists,
 * clearing them, and reporting a RequestException, on top of ViewListener and Callback.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.utils.ExceptionUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import ui.listener.Callback;
import app.core.mvp.listener.ViewListener;

public interface AdListView extends ViewListener, Callback {
    void showError(@NotNull ExceptionUtil.RequestException ex);

    void showAds(@NotNull ArrayList<ADBean.Item> items);

    void appendAds(@NotNull ArrayList<ADBean.Item> items);

    void clearAds();

}
