package welnoto.com.bis.viewmodel;

import a.b.c_2;

import javax.a.a_2;

import welnoto.com.bis.repository.BISRepository;

public final class BoardingPointViewModel_Factory
  implements c_2<BoardingPointViewModel>
{
  private final a_2<BISRepository> bisRepositoryProvider;
  
  public BoardingPointViewModel_Factory(a_2<BISRepository> bisRepositoryProvider)
  {
    this.bisRepositoryProvider = bisRepositoryProvider;
  }
  
  public static BoardingPointViewModel_Factory create(a_2<BISRepository> bisRepositoryProvider)
  {
    return new BoardingPointViewModel_Factory(bisRepositoryProvider);
  }
  
  /**
   * Each call builds a new view model, taking the repository from the provider at that moment. No
   * instance is kept here.
   */
  @Override
  public BoardingPointViewModel get()
  {
    return new BoardingPointViewModel((BISRepository)this.bisRepositoryProvider.get());
  }
}
