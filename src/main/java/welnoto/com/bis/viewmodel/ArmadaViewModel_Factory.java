/*
 * Dagger factory that builds a new ArmadaViewModel on each get call, taking the repository from
 * the injected provider at that moment.
 */
package welnoto.com.bis.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import welnoto.com.bis.repository.BISRepository;

public final class ArmadaViewModel_Factory implements Factory<ArmadaViewModel> {
    private final Provider<BISRepository> bisRepositoryProvider;

    public ArmadaViewModel_Factory(Provider<BISRepository> bisRepositoryProvider) {
        this.bisRepositoryProvider = bisRepositoryProvider;

    }

    @Override
    public ArmadaViewModel get() {
        return new ArmadaViewModel(this.bisRepositoryProvider.get());
    }

    /**
     * Static helper that does the same as the constructor.
     */
    public static ArmadaViewModel_Factory create(Provider<BISRepository> bisRepositoryProvider) {
        return new ArmadaViewModel_Factory(bisRepositoryProvider);
    }
}
