// Stand-in for the maker's log helper, which can't be had.
package lib.tools.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "wsh";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
