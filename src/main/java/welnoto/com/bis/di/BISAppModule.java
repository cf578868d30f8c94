package welnoto.com.bis.di;

import c.c.b.i;

import welnoto.com.bis.BISApp;

/**
 * Supplies the single BISApp instance given at construction.
 */
public final class BISAppModule {
    private final BISApp bisApp;

    public BISAppModule(BISApp bisApp) {
        i.b(bisApp, "bisApp");
        this.bisApp = bisApp;
    }

    public final BISApp provideApp() {
        return bisApp;
    }
}
