/*
 * Logs activity creation, start and destruction under the tag MelnoDexApplication, each with the
 * activity's class name. The other callbacks are left empty. It takes effect only after it is
 * registered with an Application.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melnodex.melnodex.utils.LogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
        // getComponentName().getClassName() gives the package-qualified class name, so the log
        // reads onCreated: followed by that full name.
        LogUtil.INSTANCE.d("MelnoDexApplication", "onCreated: " + activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        LogUtil.INSTANCE.d("MelnoDexApplication", "onStart: " + activity.getComponentName().getClassName());
    }

    /**
     * The interface declares these callbacks abstract, so empty bodies are needed even though
     * nothing is logged.
     */
    @Override
    public void onActivityResumed(@NotNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        // Uses the same tag and naming as the create and start messages.
        LogUtil.INSTANCE
                .d("MelnoDexApplication", "onDestroy: " + activity.getComponentName().getClassName());
    }

}
