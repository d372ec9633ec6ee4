package app.estate.view;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.utils.ExceptionUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

/**
 * Unlike TagView, this is a plain ViewListener that reports failures through showError.
 */
public interface TagListView extends ViewListener {
    /**
     * Show tag list.
     *
     * @param items the items
     */
    void showTagList(@NotNull ArrayList<Common.Tag> items);

    /**
     * 显示异常
     *
     * @param ex the ex
     */
    void showError(@NotNull ExceptionUtil.RequestException ex);

}
