package app.log;

import android.util.Log;

public class AndroidLog {

    /**
     * content is passed as the tag and custom as the message.
     */
    public int debug(String content, String custom) {
        return Log.d(content, custom);
    }

    public int info(String content, String custom) {
        return Log.i(content, custom);
    }
}
