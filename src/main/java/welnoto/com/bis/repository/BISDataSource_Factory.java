package welnoto.com.bis.repository;

import a.b.c_2;

import javax.a.a_2;

import welnoto.com.bis.network.BISNetworkService;

/**
 * get() builds a new BISDataSource on every call and reads the provider each time. This class
 * keeps no instance of its own.
 */
public final class BISDataSource_Factory implements c_2<BISDataSource> {

    private final a_2<BISNetworkService> bisNetworkServiceProvider;

    public BISDataSource_Factory(a_2<BISNetworkService> bisNetworkServiceProvider) {
        this.bisNetworkServiceProvider = bisNetworkServiceProvider;
    }

    public static BISDataSource_Factory create(a_2<BISNetworkService> bisNetworkServiceProvider) {
        return new BISDataSource_Factory(bisNetworkServiceProvider);
    }

    @Override
    public BISDataSource get() {
        return new BISDataSource(bisNetworkServiceProvider.get());
    }
}
