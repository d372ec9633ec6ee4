package app.estate.listener;

import android.view.View;

import app.data.ModifyErrorConsumer;
import app.data.ModifyResultConsumer;
import app.data.SendErrorConsumer;
import app.data.UserPresenter2;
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
        // Two-step form: the first step only sends a code to the entered phone; the second resets
        // the password.
        if (ForgetActivity.getNextStep(this.activity)) {
            UserPresenter2 presenter = ForgetActivity.getPresenter(this.activity);
            String phoneNumber = d.a.a.a.a_2.a((ClearEditView) this.activity.findCachedView(ViewIds.et_phone), "et_phone");
            // Null input throws a Kotlin-style NPE naming the parameter before any request is
            // made.
            if (phoneNumber == null) {
                Intrinsics.throwParameterIsNullException("phoneNumber");
                throw null;
            } else
                presenter.getUserRepository().sendVerifyCode(phoneNumber).a(new VerifyCodeHandler(presenter), SendErrorConsumer.instance);
        } else {
            UserPresenter2 presenter = ForgetActivity.getPresenter(this.activity);
            String phoneNumber = d.a.a.a.a_2.a((ClearEditView) this.activity.findCachedView(ViewIds.et_phone), "et_phone");
            String password = d.a.a.a.a_2.a((ClearEditView) this.activity.findCachedView(ViewIds.et_new_password), "et_new_password");
            String vCode = d.a.a.a.a_2.a((ClearEditView) this.activity.findCachedView(ViewIds.et_v_code), "et_v_code");
            // All three fields are checked in order: phone, then password, then code. The first
            // null throws, and no request is sent.
            if (phoneNumber == null) {
                Intrinsics.throwParameterIsNullException("phoneNumber");
                throw null;
            } else if (password == null) {
                Intrinsics.throwParameterIsNullException("password");
                throw null;
            } else if (vCode == null) {
                Intrinsics.throwParameterIsNullException("vCode");
                throw null;
            } else
                presenter.getUserRepository().resetPassword(phoneNumber, password, vCode).a(new ModifyResultConsumer(presenter), new ModifyErrorConsumer(presenter));
        }
    }
}
