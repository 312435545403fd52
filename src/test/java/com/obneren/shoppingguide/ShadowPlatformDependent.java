package com.obneren.shoppingguide;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 probes android.os.Build on the system class loader, which Robolectric's sandbox
 * doesn't serve: answer with the sandbox's SDK level instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    /**
     * Used in place of the real method while this shadow is active; Build here is the sandbox's,
     * so the level follows the SDK the test is configured for.
     */
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
