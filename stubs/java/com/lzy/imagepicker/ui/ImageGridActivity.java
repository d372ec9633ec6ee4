// Stand-in for the ImagePicker library (not served for android.support): only the members this app calls.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.melnodex.melnodex.R;

import java.util.ArrayList;

/**
 * Lists the device's images (newest first) in a grid; a tap returns that image as
 * ImagePicker.RESULT_CODE_ITEMS with an ArrayList of one ImageItem under EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends AppCompatActivity {
    private static final int COLUMNS = 3;
    private static final int REQUEST_READ = 1;

    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private RecyclerView.Adapter<Holder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_grid);
        RecyclerView grid = findViewById(R.id.imagepicker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadImages() {
        images.clear();
        // Runs synchronously on the main thread and fills one flat list, whereas the library loads
        // through a LoaderManager in the background and groups the images into folders.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                if (item.path != null) images.add(item);
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(int position) {
        ArrayList<ImageItem> one = new ArrayList<>();
        one.add(images.get(position));
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, one);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagepicker_item_image, parent, false);
            view.getLayoutParams().height = parent.getWidth() / COLUMNS;
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ImageItem item = images.get(position);
            int size = holder.itemView.getLayoutParams().height;
            picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, holder.image, size, size);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) onImageClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
