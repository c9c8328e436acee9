// Stand-in for androidx.multidex.MultiDexApplication (not served), under its shrunk name e.q.b. A JVM needs no
// multidex, so it is a plain Application.
package e.q;

import android.app.Application;

/** The application base class. */
public class b extends Application {
}
