/*
 * Copies one bundled SVGA animation asset into a download folder under the app cache, once, so
 * later code can read it as a plain file. copyStream does the byte copy.
 */
package app.core;

import android.content.res.AssetManager;

import com.torrorio.joya.base.JoyaApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {

    public static void prepareSvgaCache() {
        File cacheDir = JoyaApp.appContext.getCacheDir();
        if (cacheDir==null) return;

        File downloadDir = new File(cacheDir, "download");
        if (!downloadDir.exists()) downloadDir.mkdirs();


        // An existing target means an earlier run already copied it, so the method returns before
        // touching assets.
        String targetPath = downloadDir.getAbsolutePath() + File.separator +"10001_meigui";
        if (new File(targetPath).exists()) return;

        AssetManager assetManager = JoyaApp.appContext.getAssets();
        try {
            String[] list = assetManager.list("joya_10001_meigui.svga");
            // AssetManager.list returns entries only for a folder, so a non-empty result means the
            // name is not a single file, and nothing is copied.
            if (list.length>0) return;
            copyStream(assetManager.open("joya_10001_meigui.svga"), targetPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream in chunks until read returns -1 and writes each chunk to the target path. A
     * missing path is only printed.
     */
    public static void copyStream(InputStream inputStream, String target) throws IOException {
        try {
            OutputStream output = new FileOutputStream(target);
            byte[] buffer = new byte[4112];
            int size = 0;
            while ((size = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            inputStream.close();
            output.flush();
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
