package welnoto.com.bis.repository;

import a.b.c_2;

import javax.a.a_2;

/**
 * Each get() creates a new BISRepositoryImpl, so instances are never shared through this factory.
 */
public final class BISRepositoryImpl_Factory implements c_2<BISRepositoryImpl> {
    private final a_2<BISDataSource> bisDataSourceProvider;

    public BISRepositoryImpl_Factory(a_2<BISDataSource> bisDataSourceProvider) {
        this.bisDataSourceProvider = bisDataSourceProvider;
    }

    @Override
    public BISRepositoryImpl get() {
        // The provider is read on each get(), not once when the factory is built.
        return new BISRepositoryImpl(bisDataSourceProvider.get());
    }

    public static BISRepositoryImpl_Factory create(a_2<BISDataSource> bisDataSourceProvider) {
        return new BISRepositoryImpl_Factory(bisDataSourceProvider);
    }
}
