// Stand-in for androidx.multidex:multidex's MultiDexApplication (not served here): on the JVM there is one class path, nothing to install.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
