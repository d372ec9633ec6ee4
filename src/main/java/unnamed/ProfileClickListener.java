/*
 * Routes clicks on the profile screen's entries to actions on a ProfileFragment, with the action
 * chosen by the kind set at construction. Kinds 0 to 2 open the profile. The other kinds need the
 * fragment's host activity and do nothing when it is null. They start the settings, record or
 * partner screens, show a placeholder toast, or open a mail chooser with a prefilled feedback
 * message. The partner entry picks one of two screens from the stored group id.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.melnodex.melnodex.bean.UserBean;
import com.melnodex.melnodex.main.view.NewPartnerActivity;
import com.melnodex.melnodex.main.view.PartnerActivity;
import com.melnodex.melnodex.main.view.RecordActivity;
import com.melnodex.melnodex.main.view.SettingActivity;
import com.melnodex.melnodex.main.view.widget.ProfileFragment;
import com.melnodex.melnodex.utils.UserDataUtil;

public final class ProfileClickListener implements View.OnClickListener {
    // Selects which profile screen entry was clicked.
    public final int kind;
    /**
     * Cast to ProfileFragment in every branch.
     */
    public final Object target;

    public ProfileClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            // Kinds 0, 1 and 2 run the same openProfile call.
            case 0: {
                ProfileFragment.openProfile((ProfileFragment)this.target);
                break;
            }
            case 1: {
                ProfileFragment.openProfile((ProfileFragment)this.target);
                break;
            }
            case 2: {
                ProfileFragment.openProfile((ProfileFragment)this.target);
                break;
            }
            case 3: {
                // From here on each kind reads getActivity first, which is null while the fragment
                // is detached.
                final FragmentActivity activity = ((ProfileFragment)this.target).getActivity();
                if (activity != null) {
                    final SettingActivity.Companion companion = SettingActivity.Companion;
                    companion.startActivity(activity);
                    break;
                }
                break;
            }
            case 4: {
                final FragmentActivity activity = ((ProfileFragment)this.target).getActivity();
                if (activity != null) {
                    // Users whose group id passes isPartner go to PartnerActivity, and all others
                    // go to NewPartnerActivity.
                    if (UserBean.Companion.isPartner(UserDataUtil.Companion.getGroupId())) {
                        final PartnerActivity.Companion companion = PartnerActivity.Companion;
                        companion.start(activity);
                        break;
                    }
                    else {
                        final NewPartnerActivity.Companion companion = NewPartnerActivity.Companion;
                        companion.start(activity);
                        break;
                    }
                }
                break;
            }
            case 5: {
                final FragmentActivity activity = ((ProfileFragment)this.target).getActivity();
                if (activity != null) {
                    // Kinds 5 and 6 only show the same text.
                    Toast.makeText(activity, "\u6b63\u5728\u5f00\u53d1\u4e2d\u2026\u2026", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            }
            case 6: {
                final FragmentActivity activity = ((ProfileFragment)this.target).getActivity();
                if (activity != null) {
                    Toast.makeText(activity, "\u6b63\u5728\u5f00\u53d1\u4e2d\u2026\u2026", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            }
            case 7: {
                final FragmentActivity activity = ((ProfileFragment)this.target).getActivity();
                if (activity != null) {
                    // Started through the companion, as with the settings and partner entries.
                    final RecordActivity.Companion companion = RecordActivity.Companion;
                    companion.start(activity);
                    break;
                }
                break;
            }
            case 8: {
                final FragmentActivity activity = ((ProfileFragment)this.target).getActivity();
                if (activity != null) {
                    // ACTION_SEND with the message/rfc822 type marks the content as an email
                    // message, and the chooser lets the user pick the app that sends it.
                    final Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("message/rfc822");
                    // The recipient extra must be a String array, even for a single address.
                    intent.putExtra("android.intent.extra.EMAIL", new String[] { "feedback@studio.example" });
                    intent.putExtra("android.intent.extra.SUBJECT", "\u300a\u591a\u591a\u623f\u4ea7\u300bAPP\u5efa\u8bae");
                    // The activity null check above also guards the fragment's own startActivity,
                    // which needs the fragment attached.
                    intent.putExtra("android.intent.extra.TEXT", "\u6211\u4eec\u5f88\u5e0c\u671b\u5f97\u5230\u60a8\u7684\u5efa\u8bae\uff01");
                    ((ProfileFragment)this.target).startActivity(Intent.createChooser(intent, "\u9009\u62e9\u90ae\u4ef6\u670d\u52a1"));
                    break;
                }
                break;
            }
            default: {
                // Any kind outside 0 to 8 throws a NullPointerException.
                throw null;
            }
        }
    }
}
