/*
 * Thin wrapper over android.util.Log that writes debug and info messages under a tag and returns
 * what Log gives back, the number of bytes written.
 */
package app.log;

import android.util.Log;

public class AndroidLog {

    public int debug(String tag, String message) {
        return Log.d(tag, message);
    }

    public int info(String tag, String message) {
        return Log.i(tag, message);
    }
}
