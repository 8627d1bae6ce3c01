// Stand-in for the maker's bitmap helper, which can't be had.
package lib.tools.util.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** Writes PNG or JPEG by the file's ending; returns the file's path, or "" on failure. */
    public static String saveBitmap(Bitmap bitmap, File file, int quality, boolean recycle) {
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        } finally {
            if (recycle) {
                bitmap.recycle();
            }
        }
        return file.getPath();
    }
}
