// Stand-in for the maker's image loader, which can't be had: decodes a file path or a file or
// http url; a url is read off the main thread.
package lib.base.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public enum ImageLoader {
    INSTANCE;

    public void loadAvatar(ImageView imageView, String url) {
        if (url == null) {
            return;
        }
        if (!url.contains("://")) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(url));
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
            Bitmap result = bitmap;
            imageView.post(() -> imageView.setImageBitmap(result));
        }).start();
    }
}
