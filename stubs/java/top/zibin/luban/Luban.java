// Stand-in for top.zibin.luban.Luban (Luban, not served). It scales large images down and
// writes them as JPEG files.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Image compression. */
public final class Luban {

    private Luban() {
    }

    /** A new compression job (with). */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The files and settings of one compression job. */
    public static final class Builder {
        /** The longest side a compressed image keeps, in pixels. */
        private static final int MAX_SIDE = 1280;
        private static final int QUALITY = 60;

        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;

        Builder(Context context) {
            this.context = context;
        }

        /** The image files to compress (load). */
        public Builder load(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        /** Files of at most {@code kb} KB are returned as they are (ignoreBy). */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        /** Where compressed files are written (setTargetDir). */
        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        /**
         * Compresses each file in order: small files come back unchanged, larger ones are
         * scaled so their longest side is at most 1280 px and saved as JPEG (get).
         */
        public List<File> get() throws IOException {
            // With no target dir, Luban writes into a luban_disk_cache folder under the cache dir;
            // this stub writes straight into the cache dir.
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            dir.mkdirs();
            List<File> result = new ArrayList<>(paths.size());
            for (String path : paths) {
                File source = new File(path);
                if (source.length() <= ignoreKb * 1024L) {
                    result.add(source);
                    continue;
                }
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);
                int longest = Math.max(bounds.outWidth, bounds.outHeight);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // Luban picks inSampleSize from the image's side lengths and aspect ratio, with no
                // fixed longest side, and rotates JPEGs by their EXIF orientation; this stub does
                // neither and caps the longest side at 1280 px instead.
                while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    throw new IOException("not an image: " + path);
                }
                int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (side > MAX_SIDE) {
                    float scale = MAX_SIDE / (float) side;
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                            Math.round(bitmap.getHeight() * scale), true);
                    bitmap.recycle();
                    bitmap = scaled;
                }
                File out = new File(dir, System.nanoTime() + ".jpg");
                try (OutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
                }
                bitmap.recycle();
                result.add(out);
            }
            return result;
        }
    }
}
