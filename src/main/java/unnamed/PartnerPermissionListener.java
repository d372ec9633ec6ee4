/*
 * Handles two clicks on NewPartnerActivity, chosen by kind. Kind 0 checks that every permission in
 * the activity's list is granted. If so, it calls fetchPartAInfo and hands the result to
 * PartADialHandler; otherwise it requests the permissions. Kind 1 opens NewContactActivity.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import app.estate.data.UserRepository;
import app.data.PartADialHandler;
import app.data.GenericErrorConsumer;
import app.data.NewPartnerPresenter;
import com.melnodex.melnodex.main.view.NewContactActivity;
import com.melnodex.melnodex.main.view.NewPartnerActivity;

import java.util.Arrays;

public final class PartnerPermissionListener implements View.OnClickListener {
    public PartnerPermissionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onClick(View it) {
        switch (this.kind) {
            case 0:
                NewPartnerActivity activity = (NewPartnerActivity) this.owner;
                String[] source = NewPartnerActivity.getPerms(activity);
                String[] perms = Arrays.copyOf(source, source.length);
                boolean authorized = true;
                // Runtime permission checks apply from Android M; below it the loop is skipped and
                // authorized stays true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (String perm : perms) {
                        // The first permission not granted ends the check.
                        if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                            authorized = false;
                            break;
                        }
                    }
                } else {
                    Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");
                }
                if (!authorized) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The request is made only on M and later, under the getCallCode request
                        // code; nothing is fetched on this click.
                        activity.requestPermissions(NewPartnerActivity.getPerms(activity), NewPartnerActivity.getCallCode(activity));
                    }
                } else {
                    NewPartnerPresenter presenter = NewPartnerActivity.getPresenter((NewPartnerActivity) this.owner);
                    // Errors from the fetch go to the shared GenericErrorConsumer.
                    presenter.getMUserRepository().fetchPartAInfo().subscribe(new PartADialHandler(presenter), GenericErrorConsumer.INSTANCE);
                    break;
                }
                break;
            case 1:
                NewContactActivity.Companion.start((NewPartnerActivity) this.owner);
                break;
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}
