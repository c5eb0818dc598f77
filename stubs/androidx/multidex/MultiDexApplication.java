/*
 * Stand-in for androidx.multidex.MultiDexApplication, which no registry here serves. Multidex
 * only matters on old devices; here it is a plain Application.
 */
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
