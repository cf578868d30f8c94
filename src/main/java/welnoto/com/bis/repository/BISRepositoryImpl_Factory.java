/*
 * Dagger factory that creates a new BISRepositoryImpl on each get() call, taking its data source
 * from an injected Provider.
 */
package welnoto.com.bis.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BISRepositoryImpl_Factory implements Factory<BISRepositoryImpl> {
    private final Provider<BISDataSource> bisDataSourceProvider;

    public BISRepositoryImpl_Factory(Provider<BISDataSource> bisDataSourceProvider) {
        this.bisDataSourceProvider = bisDataSourceProvider;
    }

    @Override
    public BISRepositoryImpl get() {
        // The provider is queried on every call, so whether instances share one data source
        // depends on that provider.
        return new BISRepositoryImpl(bisDataSourceProvider.get());
    }

    public static BISRepositoryImpl_Factory create(Provider<BISDataSource> bisDataSourceProvider) {
        return new BISRepositoryImpl_Factory(bisDataSourceProvider);
    }
}
