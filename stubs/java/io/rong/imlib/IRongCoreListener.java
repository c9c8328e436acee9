// Stand-in for RongCloud IMLib 5's io.rong.imlib.IRongCoreListener (upload listener of the core API).
package io.rong.imlib;

import android.net.Uri;

public interface IRongCoreListener {

    /** Reports an image upload made by the app: its remote uri, its progress, or its failure. */
    abstract class UploadImageStatusListener {
        public abstract void success(Uri remoteUri);

        public abstract void update(int progress);

        public abstract void error();
    }
}
