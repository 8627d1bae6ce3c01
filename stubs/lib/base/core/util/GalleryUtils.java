// Stand-in for the maker's gallery helper, which can't be had: copies a file into Pictures.
package lib.base.core.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class GalleryUtils {

    public interface SaveCallback {
        void onSuccess(String filePath);

        void onError(String errorMsg);
    }

    public static void saveToGallery(String path, SaveCallback callback) {
        File source = new File(path);
        if (!source.isFile()) {
            callback.onError("文件不存在: " + path);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File target = new File(dir, source.getName());
        try {
            dir.mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callback.onError(e.toString());
            return;
        }
        callback.onSuccess(target.getPath());
    }
}
