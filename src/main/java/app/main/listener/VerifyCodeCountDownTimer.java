/*
 * Drives the send-code button of the registration screen during a countdown. Each tick disables
 * the button and shows the whole seconds left in gray. Finishing re-enables it with the send-again
 * text in green, then may ask the fragment to create another timer from lastMillis.
 */
package app.main.listener;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import app.lifecycle.ViewIds;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.main.view.widget.RegisterFragment;
import com.melnodex.melnodex.utils.VerificationCountDownTimer;

public final class VerifyCodeCountDownTimer extends VerificationCountDownTimer {
    public final RegisterFragment fragment;
    /**
     * This duration is handed to the fragment's createCountDownTimer when this run ends with a
     * different length.
     */
    public final long lastMillis;

    public VerifyCodeCountDownTimer(
            RegisterFragment fragment,
            long lastMillis,
            long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.lastMillis = lastMillis;
    }

    @Override
    public void onFinish() {
        TextView sendCodeView = (TextView) fragment.findCachedViewById(ViewIds.tv_send_v_code);
        // A null view skips the UI update but not the restart check below.
        if (sendCodeView != null) {
            sendCodeView.setEnabled(true);
            sendCodeView.setText(fragment.getString(R.string.sendAgain));
            FragmentActivity activity = fragment.getActivity();
            // Resolving a color needs a context. Without an attached activity the text changes but
            // keeps its previous color.
            if (activity != null) {
                sendCodeView.setTextColor(ContextCompat.getColor(activity, R.color.color_text_green));
            }
        }
        long millisInFuture = getMillisInFuture();
        // Builds a new timer from lastMillis only when this run's duration differs from lastMillis.
        if (millisInFuture != lastMillis) {
            RegisterFragment.createCountDownTimer(fragment, lastMillis);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {
        TextView sendCodeView = (TextView) fragment.findCachedViewById(ViewIds.tv_send_v_code);
        if (sendCodeView != null) {
            sendCodeView.setEnabled(false);
            // Integer division truncates the seconds. For example, 59999 ms left shows "59s".
            sendCodeView.setText(millisUntilFinished / 1000 + "s");
            FragmentActivity activity = fragment.getActivity();
            // The gray color marks the button as disabled only while an activity is attached to
            // supply the context.
            if (activity != null) {
                sendCodeView.setTextColor(ContextCompat.getColor(activity, R.color.color_gray));
            }
        }
    }
}
