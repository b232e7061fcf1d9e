/*
 * Only the single-File path of the library's builder is imitated here: one image per launch,
 * written as a quality-60 JPEG under the cache folder "luban_disk_cache", with files of at most
 * 100 KB returned unchanged by default.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Luban image compressor: shrinks a picture (inSampleSize to at most 1280 px on
 * the long side, JPEG quality 60) into a new cache file, off the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280, QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private int ignoreKb = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        /** Files of at most this many KB are handed back as they are. */
        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses on a worker thread; onStart, then onSuccess or onError, on the main thread. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File source = file;
            final OnCompressListener l = listener;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) l.onStart();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File out = null;
                    Throwable error = null;
                    try {
                        out = compress(source);
                    } catch (Throwable t) {
                        error = t;
                    }
                    final File result = out;
                    final Throwable failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (l == null) return;
                            if (failure != null) l.onError(failure);
                            else l.onSuccess(result);
                        }
                    });
                }
            }, "luban").start();
        }

        private File compress(File source) throws IOException {
            if (source == null || !source.isFile()) throw new IOException("no image file: " + source);
            if (source.length() <= ignoreKb * 1024L) return source;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not an image: " + source);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
            if (bitmap == null) throw new IOException("cannot decode " + source);
            int degrees = rotation(source);
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (rotated != bitmap) bitmap.recycle();
                bitmap = rotated;
            }
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            OutputStream os = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                os.close();
                bitmap.recycle();
            }
            return target;
        }

        private static int rotation(File f) {
            try {
                switch (new ExifInterface(f.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                    default: return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
