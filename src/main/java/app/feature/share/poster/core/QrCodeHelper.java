/*
 * Encodes a text as a QR code and shows it as a bitmap in an ImageView, through a single enum
 * instance. An encoding failure is only logged, and the view keeps whatever it showed before.
 */
package app.feature.share.poster.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import lib.tools.util.LogUtils;

/** Shows a text as a QR code in an ImageView. */
public enum QrCodeHelper {
    INSTANCE;

    private static final int SIZE_DP = 120;

    public void showQrCode(Context context, String text, ImageView imageView) {
        // The side length is 120 dp turned into pixels and truncated by the cast, so a density of
        // 2.0 gives a 240 by 240 code.
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, so (x, y) lands at y * size + x, with x as the
                    // matrix column.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // No bitmap is set here, so the ImageView keeps its earlier drawable.
            LogUtils.d("二维码生成失败 " + e.getMessage());
        }
    }
}
