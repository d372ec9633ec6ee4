/*
 * Opens the full photo view for the banner image tapped on the detail screen for other estate
 * kinds. It works like the new-estate banner listener. Placeholder and null-url images are
 * filtered out on every click, and the tap position indexes the filtered list.
 */
package app.estate.listener;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.main.view.DetailedOtherEstateActivity;
import com.melnodex.melnodex.main.view.PhotoViewActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class OtherEstateBannerClickListener implements BGABanner.Delegate<View, Object> {

  public final EstateBean.Item.OtherData data;

  public final DetailedOtherEstateActivity activity;

  public OtherEstateBannerClickListener(EstateBean.Item.OtherData data, DetailedOtherEstateActivity activity) {
    this.data = data;
    this.activity = activity;
  }

  @Override
  public final void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {

    Iterable imgList = this.data.getImgList();
    if (imgList != null) {

      // Only images with a url that does not match "default.jpg" are shown
      Collection images = new ArrayList();

      // The filtered list is rebuilt on each tap, so it reflects data's image list as it is at
      // click time.
      for (Object image : (Iterable<Object>) imgList) {
        String url = ((Common.ImageUrl) image).getUrl();

        if (url != null) {
          boolean isDefault = url.contains("default.jpg");
          if (!isDefault) {
            images.add(image);
          }
        }
      }

      // position must be below the count of kept images, or get throws IndexOutOfBoundsException;
      // for example, two kept images allow only positions 0 and 1.
      Common.ImageUrl imageUrl = (Common.ImageUrl) ((List) images).get(position);

      if (imageUrl != null) {
        String fullUrl = imageUrl.getImageUrl(false);
        if (fullUrl != null) {
          PhotoViewActivity.start(this.activity, fullUrl);
          return;
        }
      }

    }
  }
}
