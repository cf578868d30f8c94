/*
 * Dagger factory for BISDataSource. The constructor and create only store the provider; all the
 * work happens in get().
 */
package welnoto.com.bis.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import welnoto.com.bis.network.BISNetworkService;

public final class BISDataSource_Factory implements Factory<BISDataSource> {

    private final Provider<BISNetworkService> bisNetworkServiceProvider;

    public BISDataSource_Factory(Provider<BISNetworkService> bisNetworkServiceProvider) {
        this.bisNetworkServiceProvider = bisNetworkServiceProvider;
    }

    public static BISDataSource_Factory create(Provider<BISNetworkService> bisNetworkServiceProvider) {
        return new BISDataSource_Factory(bisNetworkServiceProvider);
    }

    @Override
    public BISDataSource get() {
        // Builds a fresh instance on each call and queries the provider every time, with no
        // caching here.
        return new BISDataSource(bisNetworkServiceProvider.get());
    }
}
