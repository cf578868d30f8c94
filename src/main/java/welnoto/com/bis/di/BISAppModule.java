/*
 * Holds the application instance and returns it from provideApp; the constructor rejects a null
 * app through Kotlin's parameter check.
 */
package welnoto.com.bis.di;

import kotlin.jvm.internal.Intrinsics;

import welnoto.com.bis.BISApp;

public final class BISAppModule {
    private final BISApp bisApp;

    public BISAppModule(BISApp bisApp) {
        Intrinsics.checkParameterIsNotNull(bisApp, "bisApp");
        this.bisApp = bisApp;
    }

    public final BISApp provideApp() {
        return bisApp;
    }
}
