/*
 * A static holder for the application Context, reachable from code that has none.
 */
package core;

import android.content.Context;

/** The application context, set once by ScalerBrowserApp.onCreate. */
public final class AppContext {
    public static Context context;

    private AppContext() {
    }
}
