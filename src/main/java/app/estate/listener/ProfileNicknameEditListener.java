/*
 * Shows a dialog with a clearable text field for entering a new user name when the nickname
 * setting item is tapped.
 */
package app.estate.listener;

import android.app.AlertDialog;
import android.view.View;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.main.view.DetailedProfileActivity;
import com.melnodex.melnodex.view.ClearEditView;
import com.melnodex.melnodex.view.SettingItem;

public final class ProfileNicknameEditListener implements SettingItem.ClickListener {

  public final DetailedProfileActivity activity;

  public ProfileNicknameEditListener(DetailedProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChecked(boolean checked) {

    // The layout is inflated with no parent because the dialog's setView attaches it.
    View view = View.inflate(DetailedProfileActivity.getActivity(activity), R.layout.layout_clear_edit_view, null);
    ClearEditView editView = (ClearEditView)view.findViewById(R.id.clear_edit_view);
    AlertDialog.Builder builder = new AlertDialog.Builder(DetailedProfileActivity.getActivity(activity));
    builder.setTitle("新用户名");
    builder.setView(view);
    builder.setNegativeButton("取消", DismissDialogListener.INSTANCE);
    // The confirm listener receives the ClearEditView found in that inflated layout, so it uses
    // the same field the dialog shows. It also receives this listener, which gives it access to
    // the activity.
    builder.setPositiveButton("确定", new NicknameConfirmListener(editView, this));
    builder.setCancelable(true);
    builder.create();
    builder.show();
  }
}
