// Stand-in for androidx.multidex.MultiDexApplication (not served: androidx.multidex is on Google's Maven
// repository only), under its real name. A JVM needs no multidex, so it is a plain Application.
package androidx.multidex;

import android.app.Application;

/** The application base class. */
public class MultiDexApplication extends Application {
}
