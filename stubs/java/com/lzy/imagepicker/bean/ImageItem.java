// Stand-in for the ImagePicker library (not served for android.support): only the members this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image: its absolute path. */
public class ImageItem implements Serializable {
    /**
     * The library's ImageItem also carries name, size, width, height, mimeType and addTime.
     */
    public String path;
}
