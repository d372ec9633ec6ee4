/*
 * Compares the installed app version with the version in the server's ApkBean. It then calls the
 * main view with a flag telling whether an update is available, plus the server's version data.
 */
package app.data;

import android.content.pm.PackageManager;

import com.melnodex.melnodex.bean.ApkBean;

import app.estate.view.ApkView;
import io.reactivex.functions.Consumer;

public final class ApkVersionHandler implements Consumer<ApkBean> {
    public final MainPresenter presenter;

    public ApkVersionHandler(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    @Override
    public final void accept(ApkBean apkBean) throws PackageManager.NameNotFoundException {
        // A response without data returns before the view is touched.
        ApkBean.Data data = apkBean.getData();
        if (data != null) {
            MainPresenter mainPresenter = this.presenter;
            ApkView view;
            boolean isLower;
            // compares the installed version with the version offered by the server
            if (mainPresenter.isVersionLower(mainPresenter.getVersionName(), data.getVersionName())) {
                view = this.presenter.getView();
                if (view == null) {
                    return;
                }
                isLower = true;
            } else {
                view = this.presenter.getView();
                if (view == null) {
                    return;
                }
                isLower = false;
            }
            // Both branches reach this line with a non-null view. Only the flag differs; the same
            // data object is passed either way.
            view.showApk(isLower, data);
        }
    }
}
