// Stand-in for the EasyPermissions library (not served for android.support): only the members this app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/** A dialog with the rationale whose positive button opens this app's system settings screen. */
public class AppSettingsDialog {
    private final Activity activity;
    private final Fragment fragment;
    private final String rationale;
    private final String positiveButton;
    private final String negativeButton;

    private AppSettingsDialog(Builder b) {
        activity = b.activity;
        fragment = b.fragment;
        rationale = b.rationale;
        positiveButton = b.positiveButton;
        negativeButton = b.negativeButton;
    }

    public void show() {
        final Context context = activity != null ? activity : fragment.requireContext();
        // No title is set, and a button whose text was never given stays hidden, whereas the
        // library supplies a default title and default button texts.
        new AlertDialog.Builder(context)
                .setMessage(rationale)
                .setPositiveButton(positiveButton,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Started with startActivity, so no result comes back, whereas the
                                // library opens the settings screen for a result under its default
                                // request code.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", context.getPackageName(), null));
                                if (activity != null) activity.startActivity(intent);
                                else fragment.startActivity(intent);
                            }
                        })
                .setNegativeButton(negativeButton, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private String rationale;
        private String positiveButton;
        private String negativeButton;

        public Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            negativeButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
