/*
 * A CategoryView that also receives a non-null list of Common.Tag.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.Common;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface TagView extends CategoryView {
    void showTags(@NotNull ArrayList<Common.Tag> tags);
}
