/*
 * Fetches advertising data and ad tags from the remote service through ApiClient, and builds local
 * placeholder ad lists. Each network method subscribes on the RxJava io scheduler and delivers
 * results on the Android main thread, so subscribers can update views directly. loadAds and
 * loadAdsByUrl attach a ShowErrorConsumer, loadBanner attaches a HideLoadingConsumer, and loadTags
 * converts the response into a tag list. Each consumer is built with this repository. The mock
 * methods make no network call and emit one prepared ADBean.
 */
package app.estate.data;

import app.network.ApiClient;

import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.bean.Common;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class AdRepository {
    @NotNull
    public final Observable<ADBean> loadAdsByTag(@NotNull Common.Tag tag) {
        // Only the tag's name is sent to the service, not the whole Tag object.
        Observable<ADBean> observable = ApiClient.INSTANCE.getService()
                .getAdByTag(tag.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    @NotNull
    public final Observable<ADBean> loadAdsByUrl(@NotNull String url) {
        // doOnError runs the error consumer first and then still passes the error on to the
        // subscriber.
        Observable<ADBean> observable = ApiClient.INSTANCE.getService()
                .getAdByUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new ShowErrorConsumer(this));
        return observable;
    }

    /**
     * Called by the doOnError consumers. The repository has no view of its own: the error goes on
     * to the subscriber, whose handler shows it, so nothing more is done here.
     */
    public static void showError(AdRepository repository) {
    }

    public void hideLoading() {
    }

    /**
     * Static entry that returns the mock discover items instead of a network result. The
     * adRepository argument must be non-null, or the call throws NullPointerException.
     */
    public static final Observable<ADBean> loadDiscoverAdsFallback(AdRepository adRepository){
        return adRepository.mockDiscoverAds();
    }

    @NotNull
    public final Observable<ADBean> loadAds() {
        // doOnError sits after observeOn, so the error consumer runs on the Android main thread.
        Observable<ADBean> observable = ApiClient.INSTANCE.getService()
                .getDiscoverAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new ShowErrorConsumer(this));
        return observable;
    }

    @NotNull
    public final Observable<ADBean> loadBanner() {
        Observable<ADBean> observable = ApiClient.INSTANCE.getService()
                .getHomeAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new HideLoadingConsumer(this));
        return observable;
    }

    @NotNull
    public final Observable<ArrayList<Common.Tag>> loadTags() {
        // map is placed after observeOn, so AdItemListMapper runs on the main thread. If it
        // throws, the subscriber gets that exception through onError instead of a list.
        Observable<ArrayList<Common.Tag>> observable = ApiClient.INSTANCE.getService()
                .getAllAdTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(AdItemListMapper.INSTANCE);
        return observable;
    }

    // Builds five placeholder ad items for the discover page
    public final Observable<ADBean> mockDiscoverAds() {
        ArrayList<ADBean.Item> itemList = new ArrayList<>();
        // IntRange(1, 5) includes both ends, giving indices 1, 2, 3, 4 and 5, which String.valueOf
        // turns into the item ids "1" to "5".
        Iterable<Integer> range = new IntRange(1, 5);

        // The 10 only sets the initial capacity; the loop still adds
        // exactly one item per index.
        Collection<ADBean.Item> items = new ArrayList<>(10);
        Iterator<Integer> iterator = range.iterator();

        while(iterator.hasNext()) {
            int index = iterator.next();
            // Every item has the DISCOVER category, the same title and description strings, and
            // the same two tags with ids 1 and 2. The null and empty arguments fill the Data
            // fields that mock items leave unset.
            ADBean.Item item = new ADBean.Item("广告", new ADBean.Item.Data(String.valueOf(index), "广告标题", Common.Category.DISCOVER, "这是广告描述这是广告描述这是广告描述这是广告描述这是广告描述", null, "", null, CollectionsKt.arrayListOf(new Common.Tag[]{new Common.Tag("1", "房源"), new Common.Tag("2", "周边")}), null));
            items.add(item);
        }

        itemList.addAll(items);
        // Observable.just emits this single ADBean and then completes. No scheduler is applied, so
        // this happens at subscribe time on the subscriber's thread.
        Observable<ADBean> observable = Observable.just(new ADBean(5, itemList, ""));
        return observable;
    }

    // Builds five placeholder ad items for the home page
    public final Observable<ADBean> mockHomeAds() {
        ArrayList<ADBean.Item> itemList = new ArrayList<>();
        Iterable<Integer> range = new IntRange(1, 5);

        Collection<ADBean.Item> items = new ArrayList<>(10);
        Iterator<Integer> iterator = range.iterator();

        while(iterator.hasNext()) {
            int index = iterator.next();
            // Differs from the discover mock only in its HOME category and empty description.
            ADBean.Item item = new ADBean.Item("广告", new ADBean.Item.Data(String.valueOf(index), "广告标题", Common.Category.HOME, "", null, "", null, CollectionsKt.arrayListOf(new Common.Tag[]{new Common.Tag("1", "房源"), new Common.Tag("2", "周边")}), null));
            items.add(item);
        }

        itemList.addAll(items);
        Observable<ADBean> observable = Observable.just(new ADBean(5, itemList, ""));
        return observable;
    }
}
