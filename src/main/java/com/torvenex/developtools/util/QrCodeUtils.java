/*
 * Encodes text as a QR code bitmap using UTF-8 and the highest error correction level. A logo, if
 * given, is scaled to a fifth of the code's width and drawn over its centre. The result is written
 * as a JPEG file. Encoding and file errors are logged and reported as false rather than thrown.
 */
package com.torvenex.developtools.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 生成二维码
     *
     * @param widthPix  宽度
     * @param heightPix 高度
     * @param logoBm    logo
     * @param filePath  生成二维码保存路径
     */
    public static boolean generateQrCodeToFile(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        try {
            // Null or empty content returns false before any encoding.
            if (content == null || "".equals(content)) {
                return false;
            }
            //配置参数
            Map hintMap = new Hashtable();
            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成矩阵
            QRCodeWriter writer = new QRCodeWriter();
            // Level H tolerates about 30% of the code being unreadable, which leaves room for a
            // logo over the centre.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hintMap);
            // Row-major pixels: the module at (x, y) goes to index y * widthPix + x, e.g. (2, 1)
            // in a 300-wide code is index 302. Set modules are opaque black and the rest opaque
            // white.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }

                }
            }
            //生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logoBm != null) {
                bitmap = overlayLogo(bitmap, logoBm);
            }
            // overlayLogo returns null when drawing fails, which ends here as false.
            if (bitmap == null) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                // The stream is closed in finally whether compress succeeds or not.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在二维码上加载logo
     *
     * @param background 背景图
     * @param foreground 前景图
     * @return 合成后的图片
     */
    private static Bitmap overlayLogo(Bitmap background, Bitmap foreground) {
        if (background == null) return null;
        if (foreground == null)
            return background;

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();

        if (bgWidth == 0 || bgHeight == 0)
            return null;

        if (fgWidth == 0 || fgHeight == 0)
            return background;

        //logo占二维码的比例
        float ratio = 1.0f * bgWidth / 5 / fgWidth;

        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(background, 0, 0, null);
            // Scaling about the centre, then drawing at the unscaled centre offset, keeps the logo
            // centred. E.g. a 300 px code and a 100 px logo drawn at 100 to 200, scaled by 0.6
            // about 150, span 120 to 180.
            canvas.scale(ratio, ratio, bgWidth / 2, bgHeight / 2);
            canvas.drawBitmap(foreground, (bgWidth - fgWidth) / 2, (bgHeight - fgHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            newBitmap = null;
        }
        return newBitmap;
    }
}
