/*
 * Supplies service menu entries as in-memory lists wrapped in Observable.just, plus one network
 * call for the latest APK info. The two record lists use the same categories and labels and differ
 * only in icon and color resources. The VIP list reads the group id and login status from
 * UserDataUtil each time it is built, so its labels reflect the user's state at that moment.
 * loadApkInfo fetches on the io scheduler, delivers on the main thread, and passes the response
 * through ApkBeanChecker.
 */
package app.estate.data;

import app.network.ApiClient;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.ApkBean;
import com.melnodex.melnodex.bean.ServiceBean;
import com.melnodex.melnodex.bean.UserBean;
import com.melnodex.melnodex.utils.UserDataUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ServiceRepository {
    @NotNull
    public final Observable<ArrayList<ServiceBean.Item>> loadServiceItems() {
        ArrayList<ServiceBean.Item> list = new ArrayList<>();
        // The order of the adds sets the menu order: RECORD_NEW, RECORD_RENT, RECORD_SECOND. The
        // empty third argument leaves that text blank for these entries.
        list.add(new ServiceBean.Item(ServiceBean.Category.RECORD_NEW, "新房", "", R.mipmap.ic_new, R.color.colorPrimary));
        list.add(new ServiceBean.Item(ServiceBean.Category.RECORD_RENT, "租房", "", R.mipmap.ic_rent, R.color.colorPrimary));
        list.add(new ServiceBean.Item(ServiceBean.Category.RECORD_SECOND, "二手房", "", R.mipmap.ic_second, R.color.colorPrimary));
        Observable<ArrayList<ServiceBean.Item>> observable = Observable.just(list);
        return observable;
    }

    @NotNull
    public final Observable<ArrayList<ServiceBean.Item>> loadEstateServiceItems() {
        ArrayList<ServiceBean.Item> list = new ArrayList<>();
        // Same categories and labels as loadServiceItems, but with the estate icon variants and
        // color_white instead of colorPrimary.
        list.add(new ServiceBean.Item(ServiceBean.Category.RECORD_NEW, "新房", "", R.mipmap.ic_new_estate, R.color.color_white));
        list.add(new ServiceBean.Item(ServiceBean.Category.RECORD_RENT, "租房", "", R.mipmap.ic_rent_estate, R.color.color_white));
        list.add(new ServiceBean.Item(ServiceBean.Category.RECORD_SECOND, "二手房", "", R.mipmap.ic_second_estate, R.color.color_white));
        Observable<ArrayList<ServiceBean.Item>> observable = Observable.just(list);
        return observable;
    }

    @NotNull
    public final Observable<ArrayList<ServiceBean.Item>> loadVipServiceItems() {
        ArrayList<ServiceBean.Item> list = new ArrayList<>();
        // The first label is chosen only when isPartner accepts the stored group id and the user
        // is logged in. A logged-out user whose stored group id still marks a partner gets the
        // second label. isPartner runs before the login check, even for logged-out users.
        list.add(new ServiceBean.Item(ServiceBean.Category.VIP_PARTNER,
                UserBean.Companion.isPartner(UserDataUtil.Companion.getGroupId())
                        && UserDataUtil.Companion.getLoginStatus() ? "我是合作方" : "成为合作方",
                "发布新房房源",
                R.mipmap.ic_partner,
                R.color.color_gold));
        // The rent and sale entries both test isLandlord, so one landlord group id switches both
        // labels together, again only while the user is logged in.
        list.add(new ServiceBean.Item(ServiceBean.Category.VIP_RENT,
                UserBean.Companion.isLandlord(UserDataUtil.Companion.getGroupId())
                        && UserDataUtil.Companion.getLoginStatus() ? "我是房东" : "我要出租",
                "出租住宅房屋",
                R.mipmap.ic_landlord1,
                R.color.color_gold));
        list.add(new ServiceBean.Item(ServiceBean.Category.VIP_SALE,
                UserBean.Companion.isLandlord(UserDataUtil.Companion.getGroupId())
                        && UserDataUtil.Companion.getLoginStatus() ? "我是房主" : "我要卖房",
                "出售住宅房屋",
                R.mipmap.ic_landlord,
                R.color.color_gold));
        // Last entry, with no subtitle and the darker gray color.
        list.add(new ServiceBean.Item(ServiceBean.Category.WAITING,
                "敬请期待……", "",
                R.mipmap.ic_waiting,
                R.color.color_darker_gray));
        // The list is built before subscription, so every subscriber to this Observable gets the
        // same snapshot. New labels need a new call to this method.
        Observable<ArrayList<ServiceBean.Item>> observable = Observable.just(list);
        return observable;
    }

    @NotNull
    public final Observable<ApkBean> loadApkInfo() {
        // ApkBeanChecker runs after observeOn, on the main thread. A non-zero error code makes it
        // throw, and the subscriber receives that through onError.
        Observable<ApkBean> observable = ApiClient.INSTANCE.getService()
                .getLatestApk()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ApkBeanChecker.INSTANCE);
        return observable;
    }
}
