/*
 * Drives the two-step forgotten-password flow on the forget screen from a single button. The
 * activity's next-step flag picks the step. While it is set, a tap sends a verification code to
 * the entered phone number; otherwise a tap submits the phone number, new password and code to
 * reset the password. Both steps read the input fields at tap time and pass the repository's
 * result to consumers built around the presenter.
 */
package app.estate.listener;

import android.view.View;

import app.data.ModifyErrorConsumer;
import app.data.ModifyResultConsumer;
import app.data.SendErrorConsumer;
import app.data.ForgetPasswordPresenter;
import app.data.VerifyCodeHandler;
import app.lifecycle.ViewIds;

import com.melnodex.melnodex.main.view.ForgetActivity;
import com.melnodex.melnodex.view.ClearEditView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 忘记密码界面点击事件
 */
public final class ForgetClickListener implements View.OnClickListener {
    public final ForgetActivity activity;

    public ForgetClickListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Step one: a result goes to VerifyCodeHandler bound to the presenter, and a failure goes
        // to the shared SendErrorConsumer.
        if (ForgetActivity.getNextStep(this.activity)) {
            ForgetPasswordPresenter presenter = ForgetActivity.getPresenter(this.activity);
            String phoneNumber = ((ClearEditView) this.activity.findCachedViewById(ViewIds.et_phone)).getText().toString();
            if (phoneNumber == null) {
                Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
                throw null;
            } else
                presenter.getMRepository().sendVerifyCode(phoneNumber).subscribe(new VerifyCodeHandler(presenter), SendErrorConsumer.INSTANCE);
        } else {
            // Step two: all three fields are sent in one request. ModifyResultConsumer handles
            // success and ModifyErrorConsumer handles failure, both bound to the presenter.
            ForgetPasswordPresenter presenter = ForgetActivity.getPresenter(this.activity);
            String phoneNumber = ((ClearEditView) this.activity.findCachedViewById(ViewIds.et_phone)).getText().toString();
            String password = ((ClearEditView) this.activity.findCachedViewById(ViewIds.et_new_password)).getText().toString();
            String vCode = ((ClearEditView) this.activity.findCachedViewById(ViewIds.et_v_code)).getText().toString();
            if (phoneNumber == null) {
                Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
                throw null;
            } else if (password == null) {
                Intrinsics.checkParameterIsNotNull(password, "password");
                throw null;
            } else if (vCode == null) {
                Intrinsics.checkParameterIsNotNull(vCode, "vCode");
                throw null;
            } else
                presenter.getMRepository().resetPasswordByCode(phoneNumber, password, vCode).subscribe(new ModifyResultConsumer(presenter), new ModifyErrorConsumer(presenter));
        }
    }
}
