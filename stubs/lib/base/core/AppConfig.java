// Stand-in for the maker's app settings, which can't be had.
package lib.base.core;

import android.os.Environment;

import java.io.File;

public class AppConfig {
    /** The app's folder on external storage, ending in a separator. */
    public static String BASE_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "wsh" + File.separator;
}
