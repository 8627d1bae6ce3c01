// Stand-in for the maker's handler helper, which can't be had: posts to the main looper.
package lib.tools.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {

    private static HandlerUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HandlerUtils getInstance() {
        if (instance == null) {
            instance = new HandlerUtils();
        }
        return instance;
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
