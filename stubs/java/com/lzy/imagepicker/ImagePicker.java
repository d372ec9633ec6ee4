// Stand-in for the ImagePicker library (not served for android.support): only the members this app calls.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * The picker's settings, shared by ImageGridActivity. The picked image comes back with result
 * code RESULT_CODE_ITEMS and an ArrayList of ImageItem under EXTRA_RESULT_ITEMS.
 * This stand-in picks one image, with no camera tile and no crop step: the app's showCamera,
 * multiMode and crop settings are taken and not kept.
 */
public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setMultiMode(boolean multiMode) {
    }

    public void setCrop(boolean crop) {
    }
}
