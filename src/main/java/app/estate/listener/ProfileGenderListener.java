/*
 * Shows a single-choice gender dialog when the gender setting item is tapped, with the current
 * gender preselected.
 */
package app.estate.listener;

import android.app.AlertDialog;

import com.melnodex.melnodex.main.view.DetailedProfileActivity;
import com.melnodex.melnodex.view.SettingItem;

import unnamed.GenderDialogListener;

public final class ProfileGenderListener implements SettingItem.ClickListener {

  public final DetailedProfileActivity activity;

  public ProfileGenderListener(DetailedProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChecked(boolean checked) {

    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DetailedProfileActivity.getActivity(activity));
    builder.setTitle("性别");
    // One GenderDialogListener class handles both item taps and the confirm button, and the 0 and
    // 1 passed in tell the two roles apart. Each instance holds this listener so it can reach the
    // activity.
    builder.setSingleChoiceItems(DetailedProfileActivity.getGenders(activity), activity.getGenderIndex(),
                                 new GenderDialogListener(0, this));
    builder.setPositiveButton("确定", new GenderDialogListener(1, this));
    // Cancel only dismisses the dialog, through the shared DismissDialogListener instance.
    builder.setNegativeButton("取消", DismissDialogListener.INSTANCE);
    builder.setCancelable(true);
    builder.create();
    builder.show();
  }
}
