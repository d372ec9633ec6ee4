/*
 * Adds two image callbacks to CategoryView: showImage receives an index with one image URL, and
 * showImages receives a whole list of them.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.Common;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EstateImagesView extends CategoryView {
    void showImage(int index, @NotNull Common.ImageUrl url);

    /**
     * images may be null, unlike the non-null url passed to showImage.
     */
    void showImages(@Nullable ArrayList<Common.ImageUrl> images);
}
