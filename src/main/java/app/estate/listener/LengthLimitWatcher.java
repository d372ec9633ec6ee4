/*
 * Keeps the detail editor's text within the activity's maximum length and shows a live character
 * count. Each change either stores the text on the activity and updates the counter, or, when the
 * text is too long, puts back the stored text. Putting the text back fires this watcher again with
 * text that fits.
 */
package app.estate.listener;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.lifecycle.ViewIds;

import com.melnodex.melnodex.main.view.EditDetailActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * 输入框监听
 */
public final class LengthLimitWatcher implements TextWatcher {
    public final EditDetailActivity activity;

    public LengthLimitWatcher(EditDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        int length = s != null ? s.length() : 0;
        // Example with a maximum of 200: a paste that makes 205 characters while 150 are stored
        // replaces the stored text with the first 200 characters. If 200 characters were already
        // stored, the new input is dropped.
        if (length > EditDetailActivity.getMaxLength(this.activity)) {
            if (EditDetailActivity.getContent(this.activity).length() < EditDetailActivity.getMaxLength(this.activity)) {
                EditDetailActivity editDetailActivity = this.activity;
                String obj;
                if (s == null || (obj = s.subSequence(0, EditDetailActivity.getMaxLength(editDetailActivity)).toString()) == null) {
                    obj = EditDetailActivity.getContent(this.activity);
                }
                EditDetailActivity.setContent(editDetailActivity, obj);
            }
            ((EditText) this.activity.findCachedViewById(ViewIds.et_content)).setText(EditDetailActivity.getContent(this.activity));
            return;
        }
        EditDetailActivity.setContent(this.activity, String.valueOf(s));
        TextView textView = (TextView) this.activity.findCachedViewById(ViewIds.tv_count);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_count");
        // Shown as characters used over the maximum, for example "37/200".
        textView.setText(length + "/" + EditDetailActivity.getMaxLength(this.activity));
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
    }
}
