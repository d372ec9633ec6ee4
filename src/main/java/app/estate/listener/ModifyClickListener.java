/*
 * Handles the submit button of the account modify screen, which serves both phone-number and
 * password changes. The activity's modify type selects the request. A next-step flag splits the
 * phone change into two steps: first a request with the old and new numbers, then a confirmation
 * that adds the verification code. The old phone number comes from stored user data and the other
 * values from the input fields at tap time. Each request's result goes to consumers built around
 * the activity's presenter.
 */
package app.estate.listener;

import android.view.View;

import app.data.ModifyPresenter;
import app.data.ModifyErrorResetConsumer;
import app.data.ModifyResultStateConsumer;
import app.data.ReloginAfterModifyConsumer;
import app.data.SendErrorConsumer;
import app.data.VerifyCodeSentConsumer;
import app.lifecycle.ViewIds;

import com.melnodex.melnodex.main.view.ModifyActivity;
import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.view.ClearEditView;

import kotlin.jvm.internal.Intrinsics;

public final class ModifyClickListener implements View.OnClickListener {
    public final ModifyActivity activity;

    public ModifyClickListener(ModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only PHONE and PASSWORD are handled; with any other modify type the tap does nothing.
        switch (ModifyActivity.getModifyType(this.activity)) {
            case PHONE:
                // While the next-step flag is set, the tap starts the phone change. Success goes
                // to VerifyCodeSentConsumer and failure to the shared SendErrorConsumer, the same
                // one the forgotten-password flow uses.
                if (ModifyActivity.isNextStep(this.activity)) {
                    ModifyPresenter presenter = ModifyActivity.presenterOf(this.activity);
                    String phoneNumber = UserDataUtil.Companion.getPhoneNumber();
                    String phone = ((ClearEditView) this.activity.findCachedViewById(ViewIds.et_phone)).getText().toString();
                    // If no phone number is stored for the user, the click ends in an exception
                    // before any request is made. The same holds in the other two branches.
                    if (phoneNumber == null) {
                        Intrinsics.checkParameterIsNotNull(phoneNumber, "oldPhoneNumber");
                        throw null;
                    } else if (phone == null) {
                        Intrinsics.checkParameterIsNotNull(phone, "phoneNumber");
                        throw null;
                    } else {
                        presenter.userRepository.updatePhoneNumber(phoneNumber, phone).subscribe(new VerifyCodeSentConsumer(presenter), SendErrorConsumer.INSTANCE);
                        return;
                    }
                } else {
                    // Second step: the old number, new number and entered code are sent together.
                    // ModifyResultStateConsumer handles success and ModifyErrorResetConsumer
                    // handles failure.
                    ModifyPresenter presenter = ModifyActivity.presenterOf(this.activity);
                    String phoneNumber = UserDataUtil.Companion.getPhoneNumber();
                    String phone = ((ClearEditView) this.activity.findCachedViewById(ViewIds.et_phone)).getText().toString();
                    String vCode = ((ClearEditView) this.activity.findCachedViewById(ViewIds.et_v_code)).getText().toString();
                    if (phoneNumber == null) {
                        Intrinsics.checkParameterIsNotNull(phoneNumber, "oldPhoneNumber");
                        throw null;
                    } else if (phone == null) {
                        Intrinsics.checkParameterIsNotNull(phone, "newPhoneNumber");
                        throw null;
                    } else if (vCode == null) {
                        Intrinsics.checkParameterIsNotNull(vCode, "vCode");
                        throw null;
                    } else {
                        presenter.userRepository.changePhoneNumberWithCode(phoneNumber, phone, vCode).subscribe(new ModifyResultStateConsumer(presenter), new ModifyErrorResetConsumer(presenter));
                        return;
                    }
                }
            // The password change needs no code. It runs in one tap with the stored phone number
            // and the original and new passwords.
            case PASSWORD:
                ModifyPresenter presenter = ModifyActivity.presenterOf(this.activity);
                String phoneNumber = UserDataUtil.Companion.getPhoneNumber();
                String oldPassword = ((ClearEditView) this.activity.findCachedViewById(ViewIds.et_original_password)).getText().toString();
                String newPassword = ((ClearEditView) this.activity.findCachedViewById(ViewIds.et_new_password)).getText().toString();
                if (phoneNumber == null) {
                    Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
                    throw null;
                } else if (oldPassword == null) {
                    Intrinsics.checkParameterIsNotNull(oldPassword, "oldPassword");
                    throw null;
                } else if (newPassword == null) {
                    Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
                    throw null;
                } else {
                    // Success goes to ReloginAfterModifyConsumer; failure uses the same
                    // ModifyErrorResetConsumer as the phone confirmation step.
                    presenter.userRepository.changePassword(phoneNumber, oldPassword, newPassword).subscribe(new ReloginAfterModifyConsumer(presenter), new ModifyErrorResetConsumer(presenter));
                    return;
                }
        }
    }
}
