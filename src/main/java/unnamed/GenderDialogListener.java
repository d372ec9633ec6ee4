/*
 * Drives the gender choice dialog of DetailedProfileActivity, reached through a
 * ProfileGenderListener owner. Kind 0 records the tapped row. Kind 1 confirms it, saving the
 * gender locally, showing it and sending it to the server.
 */
package unnamed;

import android.content.DialogInterface;

import app.lifecycle.ViewIds;
import app.data.ModifyErrorMessageConsumer;
import app.data.ModifyNamePresenter;
import app.data.ModifySuccessConsumer;
import app.estate.listener.ProfileGenderListener;
import com.melnodex.melnodex.bean.UserBean;
import com.melnodex.melnodex.main.view.DetailedProfileActivity;
import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.view.SettingItem;

public final class GenderDialogListener implements DialogInterface.OnClickListener {
    public GenderDialogListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ((ProfileGenderListener) this.owner).activity.setGenderIndex(which);
                break;
            case 1:
                // The display name here and the gender entry below are both looked up with the
                // same stored index, so the name array and the gender list must be in the same
                // order.
                String name = DetailedProfileActivity.getGenderNames(((ProfileGenderListener) this.owner).activity)[((ProfileGenderListener) this.owner).activity.getGenderIndex()];
                // A null entry in the name array falls back to this default text.
                if (name == null) {
                    name = "保密";
                }
                // The label shows the value read back from UserDataUtil after this set; both
                // change before the server replies.
                UserDataUtil.Companion.setGender(name);
                ((SettingItem) ((ProfileGenderListener) this.owner).activity.findCachedViewById(ViewIds.si_gender)).setRightText(UserDataUtil.Companion.getGender());
                ModifyNamePresenter presenter = DetailedProfileActivity.getPresenter(((ProfileGenderListener) this.owner).activity);
                UserBean.Data.Gender gender = DetailedProfileActivity.getGenderList(((ProfileGenderListener) this.owner).activity).get(((ProfileGenderListener) this.owner).activity.getGenderIndex());
                // Only the gender argument carries data; the other two are empty strings. Success
                // and error go to shared singleton consumers.
                presenter.getRepository().updateUserProfile("", gender.getValue(), "").subscribe(ModifySuccessConsumer.INSTANCE, ModifyErrorMessageConsumer.INSTANCE);
                dialog.dismiss();
                break;
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}
