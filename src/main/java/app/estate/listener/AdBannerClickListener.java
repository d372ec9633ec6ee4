/*
 * Opens the full photo view for the banner image tapped on the detailed ad screen. The tap
 * position indexes straight into the ad item's image list. A null anywhere along the chain of
 * data, list, entry or url ends the click without effect.
 */
package app.estate.listener;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.main.view.DetailedAdActivity;
import com.melnodex.melnodex.main.view.PhotoViewActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class AdBannerClickListener implements BGABanner.Delegate<View, Object> {

  public final DetailedAdActivity activity;

  public final ADBean.Item item;

  public AdBannerClickListener(DetailedAdActivity activity, ADBean.Item item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {

    ADBean.Item.Data data = item.getData();
    if (data != null) {
      ArrayList<Common.ImageUrl> imgList = data.getImgList();
      if (imgList != null) {

        // position must lie within imgList, or ArrayList.get throws IndexOutOfBoundsException;
        // with three images, only positions 0 to 2 are valid.
        Common.ImageUrl imageUrl = imgList.get(position);
        if (imageUrl != null) {
          String url = imageUrl.getImageUrl(false);
          if (url != null) {
            PhotoViewActivity.start(activity, url);
          }
        }
      }
    }
  }
}
