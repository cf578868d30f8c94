package welnoto.com.bis.viewmodel;

import a.b.c_2;

import javax.a.a_2;

import welnoto.com.bis.repository.BISRepository;

/**
 * Supplies ArmadaViewModel instances built from a repository provider.
 */
public final class ArmadaViewModel_Factory implements c_2<ArmadaViewModel> {
    private final a_2<BISRepository> bisRepositoryProvider;

    public ArmadaViewModel_Factory(a_2<BISRepository> bisRepositoryProvider) {
        this.bisRepositoryProvider = bisRepositoryProvider;

    }

    @Override
    public ArmadaViewModel get() {
        // Builds a new view model on every get(), taking the repository from the provider at that
        // moment.
        return new ArmadaViewModel((BISRepository) this.bisRepositoryProvider.get());
    }

    public static ArmadaViewModel_Factory create(a_2<BISRepository> bisRepositoryProvider) {
        return new ArmadaViewModel_Factory(bisRepositoryProvider);
    }
}
