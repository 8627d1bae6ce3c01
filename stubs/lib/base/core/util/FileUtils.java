// Stand-in for the maker's file helpers, which can't be had.
package lib.base.core.util;

import java.io.File;

public class FileUtils {
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
