/*
 * Opens the full photo view for the banner image tapped on the new-estate detail screen. On each
 * click it rebuilds the list of displayable images from the estate data. It then uses the tap
 * position as an index into that filtered list, not the raw one. Nothing happens when the image
 * list, the picked entry or its full url is null.
 */
package app.estate.listener;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.main.view.DetailedNewEstateActivity;
import com.melnodex.melnodex.main.view.PhotoViewActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class NewEstateBannerClickListener implements BGABanner.Delegate<View, Object> {

  public final EstateBean.Item.NewData data;

  public final DetailedNewEstateActivity activity;

  public NewEstateBannerClickListener(DetailedNewEstateActivity activity, EstateBean.Item.NewData data) {
    this.activity = activity;
    this.data = data;
  }

  @Override
  public final void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {

    Iterable imgList = data.getImgList();
    if (imgList != null) {

      // Only images with a url that does not match "default.jpg" are shown
      Collection images = new ArrayList();

      Iterator iterator = imgList.iterator();

      while (iterator.hasNext()) {
        Object image = iterator.next();
        String url = ((Common.ImageUrl) image).getUrl();

        // Entries with a null url are dropped along with default placeholders, so neither takes a
        // banner position.
        if (url != null) {
          boolean isDefault = url.contains("default.jpg");
          if (!isDefault) {
            images.add(image);
          }
        }
      }

      // position counts kept images only. With raw urls a.jpg, default.jpg and b.jpg, position 1
      // picks b.jpg. An out-of-range position makes get throw IndexOutOfBoundsException.
      Common.ImageUrl imageUrl = (Common.ImageUrl) ((List) images).get(position);

      if (imageUrl != null) {
        String fullUrl = imageUrl.getImageUrl(false);
        if (fullUrl != null) {
          PhotoViewActivity.start(activity, fullUrl);
          return;
        }
      }

    }
  }
}
