/*
 * Loads ads for a tag and sends the result to AdRefreshHandler or AdErrorHandler. On success, the
 * refresh handler fills the attached view and writes the page's next-page URL back into this
 * presenter.
 */
package app.data;

import android.annotation.SuppressLint;

import com.melnodex.melnodex.bean.Common;

import org.jetbrains.annotations.NotNull;

import app.estate.data.AdRepository;
import app.estate.view.AdListContract;
import app.estate.view.AdListView;
import ui.listener.Holder;

public final class AdListPresenter extends Holder<AdListView> implements AdListContract {
    /**
     * Starts as null. AdRefreshHandler and AdLoadMoreHandler set it through setNextPageUrl after a
     * page arrives.
     */
    public String nextPageUrl;
    public final AdRepository adRepository = new AdRepository();

    /**
     * The Disposable returned by subscribe is not kept, so the unused-result lint check is
     * suppressed.
     */
    @SuppressLint({"CheckResult"})
    public void loadByTag(@NotNull Common.Tag tag) {
        CharSequence id = tag.getId();
        // a tag without id loads all ads
        boolean isEmpty = id == null || id.length() == 0;
        (isEmpty ? this.adRepository.loadAds() : this.adRepository.loadAdsByTag(tag)).subscribe(new AdRefreshHandler(this), new AdErrorHandler(this));
    }

    /**
     * A static setter that the handler classes call to store the URL on the presenter they hold.
     */
    public static final void setNextPageUrl(AdListPresenter presenter, String nextPageUrl) {
        presenter.nextPageUrl = nextPageUrl;
    }
}
