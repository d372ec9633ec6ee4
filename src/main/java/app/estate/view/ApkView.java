/*
 * Receives the APK result: a force-update flag plus ApkBean data that may be null.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.ApkBean;

import org.jetbrains.annotations.Nullable;

import app.core.mvp.listener.ViewListener;

public interface ApkView extends ViewListener {
    void showApk(boolean isForceUpdate, @Nullable ApkBean.Data data);
}
