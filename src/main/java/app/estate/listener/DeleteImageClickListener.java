/*
 * Asks for confirmation before deleting the selected images on the image edit screen. Both buttons
 * of the dialog route to the same listener class.
 */
package app.estate.listener;

import android.app.AlertDialog;
import android.view.View;

import com.melnodex.melnodex.main.view.AddEditImageActivity;

import unnamed.ImageDeleteDialogListener;

/**
 * 删除图片点击事件
 */
public final class DeleteImageClickListener implements View.OnClickListener {
    public final AddEditImageActivity activity;

    public DeleteImageClickListener(AddEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("删除图片");
        builder.setMessage("若选择的图片已上传，则会删除服务器端保存的图片，否则仅删除预览图片，确定删除所选图片？");
        // Both buttons use ImageDeleteDialogListener with this click listener. The first argument,
        // 0 here and 1 for cancel, tells the two apart.
        builder.setPositiveButton("确定", new ImageDeleteDialogListener(0, this));
        builder.setNegativeButton("取消", new ImageDeleteDialogListener(1, this));
        // Cancelable, so the back key closes the dialog without calling either button listener.
        builder.setCancelable(true);
        builder.show();
    }
}
