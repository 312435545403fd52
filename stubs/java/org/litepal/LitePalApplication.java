// Stand-in for LitePal's LitePalApplication (library not served): the application class that
// keeps the Context the DataSupport database is opened with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /**
     * The running application, used by DataSupport to open its database.
     */
    public static Context getContext() {
        // This stub gives null before onCreate, where LitePal throws instead.
        return sContext;
    }
}
