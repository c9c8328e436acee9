/*
 * Turns a video URL into a local cache file name. A long URL whose tail holds no slash or
 * backslash keeps that tail as the name. Any other URL gets its MD5 hash, plus the extension when
 * one is found.
 */
package app.storage;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class CacheFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        String extension = extractExtension(imageUri);
        int dotIndex = imageUri.lastIndexOf('.');
        // long names keep the 18 characters before the last dot plus the rest
        if (imageUri.length() > 18 && dotIndex > 18) {
            String name = imageUri.substring(dotIndex - 18);
            if (name.indexOf('/') == -1 && name.indexOf('\\') == -1) {
                return name;
            }
        }
        String imageUriBase = ProxyCacheUtils.computeMD5(imageUri);
        return (!TextUtils.isEmpty(extension) ? imageUriBase + "." + extension : imageUriBase);
    }

    public final String extractExtension(String imageUri) {
        int dotIndex = imageUri.lastIndexOf('.');
        int slashIndex = imageUri.lastIndexOf('/');
        // An extension is kept only if the last dot comes after the last slash and at most four
        // characters follow the dot. For "v/a.mp4" (length 7, dot at 3), 3+6 > 7 holds and "mp4"
        // is returned.
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > imageUri.length() ? imageUri.substring(dotIndex + 1) : "";
    }
}
