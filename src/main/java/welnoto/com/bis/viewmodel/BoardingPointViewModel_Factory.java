/*
 * Dagger factory that builds a new BoardingPointViewModel on each get call, passing in the
 * repository its provider supplies.
 */
package welnoto.com.bis.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import welnoto.com.bis.repository.BISRepository;

public final class BoardingPointViewModel_Factory
  implements Factory<BoardingPointViewModel>
{
  private final Provider<BISRepository> bisRepositoryProvider;
  
  public BoardingPointViewModel_Factory(Provider<BISRepository> bisRepositoryProvider)
  {
    this.bisRepositoryProvider = bisRepositoryProvider;
  }
  
  public static BoardingPointViewModel_Factory create(Provider<BISRepository> bisRepositoryProvider)
  {
    return new BoardingPointViewModel_Factory(bisRepositoryProvider);
  }
  
  @Override
  public BoardingPointViewModel get()
  {
    // The provider is queried on every get call rather than once when the factory is constructed.
    return new BoardingPointViewModel(this.bisRepositoryProvider.get());
  }
}
