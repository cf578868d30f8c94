/*
 * Wires the app's object graph. One BISNetworkModule feeds cached Gson, OkHttpClient, Retrofit,
 * service and repository providers, and seven view model factories built on that repository are
 * gathered into a class-keyed map behind one cached BISViewModelFactory. Activities and fragments
 * are reached through two class-keyed maps of subcomponent builders, which reach the app as
 * dispatching injectors when inject(BISApp) runs. Each subcomponent builder needs its seed
 * instance before build, and each subcomponent's inject hands the shared view model factory to the
 * instance. initialize must assign every provider before anything that consumes it, because each
 * create call captures the field values present at that moment.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import java.util.Map;

import javax.inject.Provider;

import welnoto.com.bis.BISApp;
import welnoto.com.bis.BISApp_MembersInjector;
import welnoto.com.bis.activity.BaseActivity;
import welnoto.com.bis.activity.BaseActivity_MembersInjector;
import welnoto.com.bis.activity.BoardingActivity;
import welnoto.com.bis.activity.ChooseSeatActivity;
import welnoto.com.bis.activity.DialogSeatTransferAgen;
import welnoto.com.bis.activity.DialogSeatTransferSeat;
import welnoto.com.bis.activity.LoginActivity;
import welnoto.com.bis.activity.LoginActivity_MembersInjector;
import welnoto.com.bis.activity.MainActivity;
import welnoto.com.bis.activity.PDFViewActivity;
import welnoto.com.bis.activity.PassengerActivity;
import welnoto.com.bis.fragment.BaseFragment;
import welnoto.com.bis.fragment.BaseFragment_MembersInjector;
import welnoto.com.bis.fragment.DontHaveAccessFragment;
import welnoto.com.bis.fragment.FragmentArmada;
import welnoto.com.bis.fragment.FragmentCariKodeBooking;
import welnoto.com.bis.fragment.FragmentReport;
import welnoto.com.bis.fragment.ManifestFragment;
import welnoto.com.bis.fragment.PembiayaanFragment;
import welnoto.com.bis.fragment.SeatTransferFragment;
import welnoto.com.bis.fragment.TicketFragment;
import welnoto.com.bis.fragment.seatDeck.DeckOneFragment;
import welnoto.com.bis.fragment.seatDeck.DeckTwoFragment;
import welnoto.com.bis.network.BISNetworkService;
import welnoto.com.bis.repository.BISDataSource_Factory;
import welnoto.com.bis.repository.BISRepositoryImpl;
import welnoto.com.bis.repository.BISRepositoryImpl_Factory;
import welnoto.com.bis.viewmodel.ArmadaViewModel;
import welnoto.com.bis.viewmodel.ArmadaViewModel_Factory;
import welnoto.com.bis.viewmodel.BoardingPointViewModel;
import welnoto.com.bis.viewmodel.BoardingPointViewModel_Factory;
import welnoto.com.bis.viewmodel.GeneralViewModel;
import welnoto.com.bis.viewmodel.GeneralViewModel_Factory;
import welnoto.com.bis.viewmodel.LoginViewModel;
import welnoto.com.bis.viewmodel.LoginViewModel_Factory;
import welnoto.com.bis.viewmodel.ManifestViewModel;
import welnoto.com.bis.viewmodel.ManifestViewModel_Factory;
import welnoto.com.bis.viewmodel.RouteDetailViewModel;
import welnoto.com.bis.viewmodel.RouteDetailViewModel_Factory;
import welnoto.com.bis.viewmodel.TransactionViewModel;
import welnoto.com.bis.viewmodel.TransactionViewModel_Factory;

import okhttp3.OkHttpClient;

/**
 * Every cached provider lives in an instance of this class, so two instances built from builders
 * hold separate Gson, OkHttp, Retrofit, service, repository and view-model-factory singletons,
 * even when they share one network module.
 */
public final class DaggerBISAppComponent implements BISAppComponent {
  /**
   * Provider of the map from view model class to view model provider that BISViewModelFactory is
   * built from; initialize registers seven entries, one per view model type.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Wrapped in DoubleCheck, so the first get builds the factory and every later get in this
   * component returns that same object to all activities and fragments.
   */
  private Provider<BISViewModelFactory> bISViewModelFactoryProvider;

  /**
   * Activity builder providers, nine in all; each is the value for its activity class in the
   * activity map, and each get returns a brand new builder.
   */
  private Provider<BISActivityModule_ContributeBaseActivity.BaseActivitySubcomponent.Builder>
      baseActivitySubcomponentBuilderProvider;

  private Provider<BISActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<BISActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<BISActivityModule_ContributeBoardingActivity.BoardingActivitySubcomponent.Builder>
      boardingActivitySubcomponentBuilderProvider;

  private Provider<BISActivityModule_ContributeChooseSeatActivity.ChooseSeatActivitySubcomponent.Builder>
      chooseSeatActivitySubcomponentBuilderProvider;

  private Provider<BISActivityModule_ContributePassengerActivity.PassengerActivitySubcomponent.Builder>
      passengerActivitySubcomponentBuilderProvider;

  private Provider<BISActivityModule_ContributePDFViewActivity.PDFViewActivitySubcomponent.Builder>
      pDFViewActivitySubcomponentBuilderProvider;

  /**
   * Both dialog classes are keyed in the activity map, not the fragment map, so they are reached
   * through the activity dispatching injector.
   */
  private Provider<BISActivityModule_ContributeDialogSeatAgenActivity.DialogSeatTransferAgenSubcomponent.Builder>
      dialogSeatTransferAgenSubcomponentBuilderProvider;

  private Provider<BISActivityModule_ContributeDialogSeatAgenSeatActivity.DialogSeatTransferSeatSubcomponent.Builder>
      dialogSeatTransferSeatSubcomponentBuilderProvider;

  /**
   * Network singletons: each holds a DoubleCheck around a BISNetworkModule factory, so the module
   * method behind it runs at most once per component.
   */
  private Provider<Gson> provideGSONProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<BISNetworkService> provideBISRemoteServiceProvider;

  /**
   * Held as the concrete factory type and not wrapped in DoubleCheck, so this class adds no
   * caching to it; its only consumer here is the cached repository provider.
   */
  private BISDataSource_Factory bISDataSourceProvider;

  /**
   * Cached repository; the same provider is handed to all seven view model factories below.
   */
  private Provider<BISRepositoryImpl> bISRepositoryImplProvider;

  /**
   * View model factories are kept unwrapped, so this class caches none of them; they are read only
   * while the view model map is built in initialize.
   */
  private GeneralViewModel_Factory generalViewModelProvider;

  private LoginViewModel_Factory loginViewModelProvider;

  private ArmadaViewModel_Factory armadaViewModelProvider;

  private BoardingPointViewModel_Factory boardingPointViewModelProvider;

  private RouteDetailViewModel_Factory routeDetailViewModelProvider;

  private TransactionViewModel_Factory transactionViewModelProvider;

  private ManifestViewModel_Factory manifestViewModelProvider;

  /**
   * Fragment builder providers, eleven in all, each stored as the value for its fragment class in
   * the fragment map.
   */
  private Provider<BISFragmentModule_ContributeBaseFragment.BaseFragmentSubcomponent.Builder>
      baseFragmentSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributeArmadaFragment.FragmentArmadaSubcomponent.Builder>
      fragmentArmadaSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributeTicketFragment.TicketFragmentSubcomponent.Builder>
      ticketFragmentSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributeManifestFragment.ManifestFragmentSubcomponent.Builder>
      manifestFragmentSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributeSeatTransferFragment.SeatTransferFragmentSubcomponent.Builder>
      seatTransferFragmentSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributePembiayaanFragment.PembiayaanFragmentSubcomponent.Builder>
      pembiayaanFragmentSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributeDontHaveAccessFragment.DontHaveAccessFragmentSubcomponent.Builder>
      dontHaveAccessFragmentSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributeDeckOneFragment.DeckOneFragmentSubcomponent.Builder>
      deckOneFragmentSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributeDeckTwoFragment.DeckTwoFragmentSubcomponent.Builder>
      deckTwoFragmentSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributeCariKodeBookingFragment.FragmentCariKodeBookingSubcomponent.Builder>
      fragmentCariKodeBookingSubcomponentBuilderProvider;

  private Provider<BISFragmentModule_ContributeReportFragment.FragmentReportSubcomponent.Builder>
      fragmentReportSubcomponentBuilderProvider;

  /**
   * Private, so the only ways in are builder() and create(); initialize assigns every provider
   * field before the constructor returns, so no public method sees one unset.
   */
  private DaggerBISAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a builder with no network module set; build supplies a default if the caller never
   * sets one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), which always gets a new default BISNetworkModule because nothing
   * sets one first.
   */
  public static BISAppComponent create() {
    return new Builder().build();
  }

  /**
   * Wraps a freshly built activity map in a new DispatchingAndroidInjector on each call; the map's
   * values are the same builder providers every time, so repeated calls route identically but
   * return distinct injector objects.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Counterpart for fragments over the eleven-entry fragment map; the key type is the support
   * library Fragment, so only support fragments can be routed through it.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf2());
  }

  /**
   * Builds the activity map that the dispatching injector searches by the runtime class of the
   * instance being injected; a subclass of a listed activity with no entry of its own is not
   * matched by its parent's key.
   */
  @SuppressWarnings("unchecked")
  private Map<
          Class<? extends Activity>,
          Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The expected size 9 equals the number of put calls below, so adding an activity means adding
    // a put and raising this number. The raw Provider casts are needed because Provider is
    // invariant in its type argument, so a provider of a subcomponent builder does not match the
    // map's value type even though the builder is a factory.
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(
            9)
        .put(BaseActivity.class, (Provider) baseActivitySubcomponentBuilderProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(BoardingActivity.class, (Provider) boardingActivitySubcomponentBuilderProvider)
        .put(ChooseSeatActivity.class, (Provider) chooseSeatActivitySubcomponentBuilderProvider)
        .put(PassengerActivity.class, (Provider) passengerActivitySubcomponentBuilderProvider)
        .put(PDFViewActivity.class, (Provider) pDFViewActivitySubcomponentBuilderProvider)
        .put(
            DialogSeatTransferAgen.class,
            (Provider) dialogSeatTransferAgenSubcomponentBuilderProvider)
        .put(
            DialogSeatTransferSeat.class,
            (Provider) dialogSeatTransferSeatSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Builds the fragment map the same way, keyed by the exact support Fragment subclass being
   * injected.
   */
  @SuppressWarnings("unchecked")
  private Map<
          Class<? extends Fragment>,
          Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    // Expected size 11 matches the eleven put calls below; the raw casts have the same invariance
    // reason as in the activity map.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
            11)
        .put(BaseFragment.class, (Provider) baseFragmentSubcomponentBuilderProvider)
        .put(FragmentArmada.class, (Provider) fragmentArmadaSubcomponentBuilderProvider)
        .put(TicketFragment.class, (Provider) ticketFragmentSubcomponentBuilderProvider)
        .put(ManifestFragment.class, (Provider) manifestFragmentSubcomponentBuilderProvider)
        .put(SeatTransferFragment.class, (Provider) seatTransferFragmentSubcomponentBuilderProvider)
        .put(PembiayaanFragment.class, (Provider) pembiayaanFragmentSubcomponentBuilderProvider)
        .put(
            DontHaveAccessFragment.class, (Provider) dontHaveAccessFragmentSubcomponentBuilderProvider)
        .put(DeckOneFragment.class, (Provider) deckOneFragmentSubcomponentBuilderProvider)
        .put(DeckTwoFragment.class, (Provider) deckTwoFragmentSubcomponentBuilderProvider)
        .put(
            FragmentCariKodeBooking.class,
            (Provider) fragmentCariKodeBookingSubcomponentBuilderProvider)
        .put(FragmentReport.class, (Provider) fragmentReportSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Order matters here. The builder providers come first because they depend on nothing. Then come
   * Gson and OkHttp, Retrofit built on those two, the service on Retrofit, the data source on the
   * service, the repository, the view models, their map and last the view model factory. A create
   * call that ran above the line assigning its input would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous provider returns a new builder on every get, so each injected activity gets
    // its own builder and seed slot, and no builder state carries over between two injections.
    this.baseActivitySubcomponentBuilderProvider =
        new Provider<
            BISActivityModule_ContributeBaseActivity.BaseActivitySubcomponent.Builder>() {
          @Override
          public BISActivityModule_ContributeBaseActivity.BaseActivitySubcomponent.Builder
              get() {
            return new BaseActivitySubcomponentBuilder();
          }
        };
    // Login's builder leads to a subcomponent that uses LoginActivity_MembersInjector, while every
    // other activity uses BaseActivity_MembersInjector.
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<
            BISActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder>() {
          @Override
          public BISActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder
              get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<
            BISActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public BISActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder
              get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.boardingActivitySubcomponentBuilderProvider =
        new Provider<
            BISActivityModule_ContributeBoardingActivity.BoardingActivitySubcomponent.Builder>() {
          @Override
          public BISActivityModule_ContributeBoardingActivity.BoardingActivitySubcomponent.Builder
              get() {
            return new BoardingActivitySubcomponentBuilder();
          }
        };
    this.chooseSeatActivitySubcomponentBuilderProvider =
        new Provider<
            BISActivityModule_ContributeChooseSeatActivity.ChooseSeatActivitySubcomponent.Builder>() {
          @Override
          public BISActivityModule_ContributeChooseSeatActivity.ChooseSeatActivitySubcomponent
                  .Builder
              get() {
            return new ChooseSeatActivitySubcomponentBuilder();
          }
        };
    this.passengerActivitySubcomponentBuilderProvider =
        new Provider<
            BISActivityModule_ContributePassengerActivity.PassengerActivitySubcomponent.Builder>() {
          @Override
          public BISActivityModule_ContributePassengerActivity.PassengerActivitySubcomponent
                  .Builder
              get() {
            return new PassengerActivitySubcomponentBuilder();
          }
        };
    this.pDFViewActivitySubcomponentBuilderProvider =
        new Provider<
            BISActivityModule_ContributePDFViewActivity.PDFViewActivitySubcomponent.Builder>() {
          @Override
          public BISActivityModule_ContributePDFViewActivity.PDFViewActivitySubcomponent.Builder
              get() {
            return new PDFViewActivitySubcomponentBuilder();
          }
        };
    // The dialog providers follow the same pattern as the activity providers above; both end up in
    // the nine-entry activity map.
    this.dialogSeatTransferAgenSubcomponentBuilderProvider =
        new Provider<
            BISActivityModule_ContributeDialogSeatAgenActivity
                .DialogSeatTransferAgenSubcomponent.Builder>() {
          @Override
          public BISActivityModule_ContributeDialogSeatAgenActivity
                  .DialogSeatTransferAgenSubcomponent.Builder
              get() {
            return new DialogSeatTransferAgenSubcomponentBuilder();
          }
        };
    this.dialogSeatTransferSeatSubcomponentBuilderProvider =
        new Provider<
            BISActivityModule_ContributeDialogSeatAgenSeatActivity
                .DialogSeatTransferSeatSubcomponent.Builder>() {
          @Override
          public BISActivityModule_ContributeDialogSeatAgenSeatActivity
                  .DialogSeatTransferSeatSubcomponent.Builder
              get() {
            return new DialogSeatTransferSeatSubcomponentBuilder();
          }
        };
    // Fragment builder providers follow the same rule: a fresh builder per get, so a seed never
    // carries over from one fragment to the next.
    this.baseFragmentSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeBaseFragment.BaseFragmentSubcomponent.Builder>() {
          @Override
          public BISFragmentModule_ContributeBaseFragment.BaseFragmentSubcomponent.Builder get() {
            return new BaseFragmentSubcomponentBuilder();
          }
        };
    this.fragmentArmadaSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeArmadaFragment.FragmentArmadaSubcomponent.Builder>() {
          @Override
          public BISFragmentModule_ContributeArmadaFragment.FragmentArmadaSubcomponent.Builder
              get() {
            return new FragmentArmadaSubcomponentBuilder();
          }
        };
    this.ticketFragmentSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeTicketFragment.TicketFragmentSubcomponent.Builder>() {
          @Override
          public BISFragmentModule_ContributeTicketFragment.TicketFragmentSubcomponent.Builder
              get() {
            return new TicketFragmentSubcomponentBuilder();
          }
        };
    this.manifestFragmentSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeManifestFragment.ManifestFragmentSubcomponent.Builder>() {
          @Override
          public BISFragmentModule_ContributeManifestFragment.ManifestFragmentSubcomponent.Builder
              get() {
            return new ManifestFragmentSubcomponentBuilder();
          }
        };
    this.seatTransferFragmentSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeSeatTransferFragment.SeatTransferFragmentSubcomponent
                .Builder>() {
          @Override
          public BISFragmentModule_ContributeSeatTransferFragment.SeatTransferFragmentSubcomponent
                  .Builder
              get() {
            return new SeatTransferFragmentSubcomponentBuilder();
          }
        };
    this.pembiayaanFragmentSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributePembiayaanFragment.PembiayaanFragmentSubcomponent
                .Builder>() {
          @Override
          public BISFragmentModule_ContributePembiayaanFragment.PembiayaanFragmentSubcomponent
                  .Builder
              get() {
            return new PembiayaanFragmentSubcomponentBuilder();
          }
        };
    this.dontHaveAccessFragmentSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeDontHaveAccessFragment.DontHaveAccessFragmentSubcomponent
                .Builder>() {
          @Override
          public BISFragmentModule_ContributeDontHaveAccessFragment.DontHaveAccessFragmentSubcomponent
                  .Builder
              get() {
            return new DontHaveAccessFragmentSubcomponentBuilder();
          }
        };
    this.deckOneFragmentSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeDeckOneFragment.DeckOneFragmentSubcomponent.Builder>() {
          @Override
          public BISFragmentModule_ContributeDeckOneFragment.DeckOneFragmentSubcomponent.Builder
              get() {
            return new DeckOneFragmentSubcomponentBuilder();
          }
        };
    this.deckTwoFragmentSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeDeckTwoFragment.DeckTwoFragmentSubcomponent.Builder>() {
          @Override
          public BISFragmentModule_ContributeDeckTwoFragment.DeckTwoFragmentSubcomponent.Builder
              get() {
            return new DeckTwoFragmentSubcomponentBuilder();
          }
        };
    this.fragmentCariKodeBookingSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeCariKodeBookingFragment.FragmentCariKodeBookingSubcomponent
                .Builder>() {
          @Override
          public BISFragmentModule_ContributeCariKodeBookingFragment
                  .FragmentCariKodeBookingSubcomponent.Builder
              get() {
            return new FragmentCariKodeBookingSubcomponentBuilder();
          }
        };
    this.fragmentReportSubcomponentBuilderProvider =
        new Provider<
            BISFragmentModule_ContributeReportFragment.FragmentReportSubcomponent.Builder>() {
          @Override
          public BISFragmentModule_ContributeReportFragment.FragmentReportSubcomponent.Builder
              get() {
            return new FragmentReportSubcomponentBuilder();
          }
        };
    // Gson and OkHttpClient need nothing but the module instance from the builder, which build has
    // made non-null, so these two may be assigned in either order.
    this.provideGSONProvider =
        DoubleCheck.provider(BISNetworkModule_ProvideGSONFactory.create(builder.bISNetworkModule));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            BISNetworkModule_ProvideOkHttpClientFactory.create(builder.bISNetworkModule));
    // Retrofit's factory gets the OkHttp and Gson providers themselves, not their values, so
    // nothing is built yet; both fields must already be assigned or the factory would hold null.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            BISNetworkModule_ProvideRetrofitFactory.create(
                builder.bISNetworkModule, provideOkHttpClientProvider, provideGSONProvider));
    // The service is cached too and sits on the cached Retrofit, so this component holds one
    // service tied to one Retrofit instance.
    this.provideBISRemoteServiceProvider =
        DoubleCheck.provider(
            BISNetworkModule_ProvideBISRemoteServiceFactory.create(
                builder.bISNetworkModule, provideRetrofitProvider));
    // Only wires the data source factory to the service provider; nothing is created at this
    // point.
    this.bISDataSourceProvider =
        BISDataSource_Factory.create(provideBISRemoteServiceProvider);
    // Repository cached with DoubleCheck, so however many view models are made, every get on this
    // provider returns the same repository object.
    this.bISRepositoryImplProvider =
        DoubleCheck.provider(BISRepositoryImpl_Factory.create(bISDataSourceProvider));
    // All seven view model factories receive this one cached repository provider, so a change to
    // how the repository is built reaches every view model at once.
    this.generalViewModelProvider =
        GeneralViewModel_Factory.create((Provider) bISRepositoryImplProvider);
    this.loginViewModelProvider = LoginViewModel_Factory.create((Provider) bISRepositoryImplProvider);
    this.armadaViewModelProvider =
        ArmadaViewModel_Factory.create((Provider) bISRepositoryImplProvider);
    this.boardingPointViewModelProvider =
        BoardingPointViewModel_Factory.create((Provider) bISRepositoryImplProvider);
    this.routeDetailViewModelProvider =
        RouteDetailViewModel_Factory.create((Provider) bISRepositoryImplProvider);
    this.transactionViewModelProvider =
        TransactionViewModel_Factory.create((Provider) bISRepositoryImplProvider);
    this.manifestViewModelProvider =
        ManifestViewModel_Factory.create((Provider) bISRepositoryImplProvider);
    // Seven entries keyed by view model class; the values are the unwrapped factories above, so
    // this map adds no caching. A view model class missing here has no entry for
    // BISViewModelFactory to look up, and the size 7 must track the put count.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory
            .<Class<? extends ViewModel>, ViewModel>builder(7)
            .put(GeneralViewModel.class, (Provider) generalViewModelProvider)
            .put(LoginViewModel.class, (Provider) loginViewModelProvider)
            .put(ArmadaViewModel.class, (Provider) armadaViewModelProvider)
            .put(BoardingPointViewModel.class, (Provider) boardingPointViewModelProvider)
            .put(RouteDetailViewModel.class, (Provider) routeDetailViewModelProvider)
            .put(TransactionViewModel.class, (Provider) transactionViewModelProvider)
            .put(ManifestViewModel.class, (Provider) manifestViewModelProvider)
            .build();
    // Assigned last because it needs the finished map provider; DoubleCheck makes one factory
    // instance serve the whole component.
    this.bISViewModelFactoryProvider =
        DoubleCheck.provider(
            BISViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Entry point for the application object; the app's two dispatching injectors come from this
   * call.
   */
  @Override
  public void inject(BISApp app) {
    injectBISApp(app);
  }

  /**
   * Sets two fields through BISApp_MembersInjector, first the activity dispatching injector and
   * then the fragment one; each call builds both anew over the same shared builder providers.
   */
  private BISApp injectBISApp(BISApp instance) {
    BISApp_MembersInjector.injectDispatchingAndroidInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    BISApp_MembersInjector.injectDispatchingAndroidFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    return instance;
  }

  /**
   * The first call builds Gson through the network module, and every later call on this component
   * returns that same object.
   */
  @Override
  public Gson getGson() {
    return provideGSONProvider.get();
  }

  /**
   * Returns the cached Retrofit, which was wired to the cached OkHttp and Gson providers, so it
   * shares those with the rest of this component.
   */
  @Override
  public Retrofit getRetrofit() {
    return provideRetrofitProvider.get();
  }

  /**
   * Collects the optional network module. build may be called more than once; each resulting
   * component shares the module instance but keeps its own caches.
   */
  public static final class Builder {
    /**
     * Null until bISNetworkModule is called or build fills in a default; it stays set afterwards,
     * so later builds from this builder reuse it.
     */
    private BISNetworkModule bISNetworkModule;

    private Builder() {}

    public BISAppComponent build() {
      // Example: create() never sets a module, so this branch makes a new BISNetworkModule, while
      // a caller who passed one keeps their own.
      if (bISNetworkModule == null) {
        this.bISNetworkModule = new BISNetworkModule();
      }
      return new DaggerBISAppComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     only checks the module for null.
     */
    @Deprecated
    public Builder bISAppModule(BISAppModule bISAppModule) {
      Preconditions.checkNotNull(bISAppModule);
      return this;
    }

    public Builder bISNetworkModule(BISNetworkModule bISNetworkModule) {
      // A null argument throws NullPointerException from checkNotNull at once instead of falling
      // back to the default in build.
      this.bISNetworkModule = Preconditions.checkNotNull(bISNetworkModule);
      return this;
    }
  }

  /**
   * Subcomponent for BaseActivity; as a non-static inner class it reads the enclosing component's
   * view model factory provider and holds no providers of its own.
   */
  private final class BaseActivitySubcomponentImpl
      implements BISActivityModule_ContributeBaseActivity.BaseActivitySubcomponent {
    /**
     * The builder argument is not read; the seed exists only for the null check in build.
     */
    private BaseActivitySubcomponentImpl(BaseActivitySubcomponentBuilder builder) {}

    /**
     * dagger.android calls this after seeding and building through the builder, passing the same
     * instance that was seeded.
     */
    @Override
    public void inject(BaseActivity instance) {
      injectBaseActivity(instance);
    }

    /**
     * Passes the factory from the cached provider, so every BaseActivity in this component
     * receives the same factory object.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Holds the seed between seedInstance and build; dagger.android calls them in that order when
   * the activity dispatching injector handles a BaseActivity.
   */
  private final class BaseActivitySubcomponentBuilder
      extends BISActivityModule_ContributeBaseActivity.BaseActivitySubcomponent.Builder {
    private BaseActivity seedInstance;

    @Override
    public void seedInstance(BaseActivity instance) {
      // A null seed fails here with NullPointerException, so the check in build catches only a
      // builder that was never seeded.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISActivityModule_ContributeBaseActivity.BaseActivitySubcomponent build() {
      // The message is the canonical class name followed by " must be set", for example
      // welnoto.com.bis.activity.BaseActivity must be set.
      if (seedInstance == null) {
        throw new IllegalStateException(BaseActivity.class.getCanonicalName() + " must be set");
      }
      return new BaseActivitySubcomponentImpl(this);
    }
  }

  /**
   * LoginActivity goes through LoginActivity_MembersInjector instead of the base activity
   * injector, yet the one value passed is again the shared view model factory.
   */
  private final class LoginActivitySubcomponentImpl
      implements BISActivityModule_ContributeLoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LoginActivity instance) {
      injectLoginActivity(instance);
    }

    /**
     * The factory argument is the same cached instance the other activities get, so login and the
     * rest share one factory.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectViewModelFactory(
          instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the login subcomponent; seedInstance rejects null and build rejects a missing
   * seed.
   */
  private final class LoginActivitySubcomponentBuilder
      extends BISActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISActivityModule_ContributeLoginActivity.LoginActivitySubcomponent build() {
      if (seedInstance == null) {
        // Example message: welnoto.com.bis.activity.LoginActivity must be set.
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }
  }

  /**
   * MainActivity's subcomponent uses BaseActivity_MembersInjector, so the only value it receives
   * is the view model factory handed to that injector.
   */
  private final class MainActivitySubcomponentImpl
      implements BISActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * Returns the instance it was given; the return value is not used by inject.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * The seed field is kept only so build can confirm that seedInstance ran first.
   */
  private final class MainActivitySubcomponentBuilder
      extends BISActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISActivityModule_ContributeMainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }
  }

  /**
   * BoardingActivity is injected like MainActivity: the base activity injector with the shared
   * cached factory.
   */
  private final class BoardingActivitySubcomponentImpl
      implements BISActivityModule_ContributeBoardingActivity.BoardingActivitySubcomponent {
    private BoardingActivitySubcomponentImpl(BoardingActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(BoardingActivity instance) {
      injectBoardingActivity(instance);
    }

    private BoardingActivity injectBoardingActivity(BoardingActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the boarding subcomponent, created fresh by its provider for each injection.
   */
  private final class BoardingActivitySubcomponentBuilder
      extends BISActivityModule_ContributeBoardingActivity.BoardingActivitySubcomponent.Builder {
    private BoardingActivity seedInstance;

    @Override
    public void seedInstance(BoardingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISActivityModule_ContributeBoardingActivity.BoardingActivitySubcomponent build() {
      if (seedInstance == null) {
        // Thrown only if build runs on a builder whose seedInstance was never called.
        throw new IllegalStateException(BoardingActivity.class.getCanonicalName() + " must be set");
      }
      return new BoardingActivitySubcomponentImpl(this);
    }
  }

  /**
   * ChooseSeatActivity's subcomponent carries no state of its own; everything it passes comes from
   * the enclosing component.
   */
  private final class ChooseSeatActivitySubcomponentImpl
      implements BISActivityModule_ContributeChooseSeatActivity.ChooseSeatActivitySubcomponent {
    private ChooseSeatActivitySubcomponentImpl(ChooseSeatActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ChooseSeatActivity instance) {
      injectChooseSeatActivity(instance);
    }

    private ChooseSeatActivity injectChooseSeatActivity(ChooseSeatActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Fresh per injection, because its provider in initialize constructs a new one on each get.
   */
  private final class ChooseSeatActivitySubcomponentBuilder
      extends BISActivityModule_ContributeChooseSeatActivity.ChooseSeatActivitySubcomponent
          .Builder {
    private ChooseSeatActivity seedInstance;

    @Override
    public void seedInstance(ChooseSeatActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISActivityModule_ContributeChooseSeatActivity.ChooseSeatActivitySubcomponent build() {
      if (seedInstance == null) {
        // Example message: welnoto.com.bis.activity.ChooseSeatActivity must be set.
        throw new IllegalStateException(ChooseSeatActivity.class.getCanonicalName() + " must be set");
      }
      return new ChooseSeatActivitySubcomponentImpl(this);
    }
  }

  /**
   * PassengerActivity receives only the cached view model factory through the base activity
   * injector.
   */
  private final class PassengerActivitySubcomponentImpl
      implements BISActivityModule_ContributePassengerActivity.PassengerActivitySubcomponent {
    private PassengerActivitySubcomponentImpl(PassengerActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PassengerActivity instance) {
      injectPassengerActivity(instance);
    }

    private PassengerActivity injectPassengerActivity(PassengerActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the passenger subcomponent; the seed it stores is never read after build's null
   * check.
   */
  private final class PassengerActivitySubcomponentBuilder
      extends BISActivityModule_ContributePassengerActivity.PassengerActivitySubcomponent.Builder {
    private PassengerActivity seedInstance;

    @Override
    public void seedInstance(PassengerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISActivityModule_ContributePassengerActivity.PassengerActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PassengerActivity.class.getCanonicalName() + " must be set");
      }
      return new PassengerActivitySubcomponentImpl(this);
    }
  }

  /**
   * PDFViewActivity is keyed in the activity map like the others and is injected with the shared
   * view model factory.
   */
  private final class PDFViewActivitySubcomponentImpl
      implements BISActivityModule_ContributePDFViewActivity.PDFViewActivitySubcomponent {
    private PDFViewActivitySubcomponentImpl(PDFViewActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PDFViewActivity instance) {
      injectPDFViewActivity(instance);
    }

    private PDFViewActivity injectPDFViewActivity(PDFViewActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the PDF view subcomponent; a null seed throws before build is reached.
   */
  private final class PDFViewActivitySubcomponentBuilder
      extends BISActivityModule_ContributePDFViewActivity.PDFViewActivitySubcomponent.Builder {
    private PDFViewActivity seedInstance;

    @Override
    public void seedInstance(PDFViewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISActivityModule_ContributePDFViewActivity.PDFViewActivitySubcomponent build() {
      if (seedInstance == null) {
        // Example message: welnoto.com.bis.activity.PDFViewActivity must be set.
        throw new IllegalStateException(PDFViewActivity.class.getCanonicalName() + " must be set");
      }
      return new PDFViewActivitySubcomponentImpl(this);
    }
  }

  /**
   * DialogSeatTransferAgen is reached through the activity map and injected through the base
   * activity injector, so it receives the same factory as the activities.
   */
  private final class DialogSeatTransferAgenSubcomponentImpl
      implements BISActivityModule_ContributeDialogSeatAgenActivity.DialogSeatTransferAgenSubcomponent {
    private DialogSeatTransferAgenSubcomponentImpl(DialogSeatTransferAgenSubcomponentBuilder builder) {}

    @Override
    public void inject(DialogSeatTransferAgen instance) {
      injectDialogSeatTransferAgen(instance);
    }

    private DialogSeatTransferAgen injectDialogSeatTransferAgen(DialogSeatTransferAgen instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the agent dialog subcomponent; each injection gets a new one from its provider.
   */
  private final class DialogSeatTransferAgenSubcomponentBuilder
      extends BISActivityModule_ContributeDialogSeatAgenActivity.DialogSeatTransferAgenSubcomponent.Builder {
    private DialogSeatTransferAgen seedInstance;

    @Override
    public void seedInstance(DialogSeatTransferAgen instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISActivityModule_ContributeDialogSeatAgenActivity.DialogSeatTransferAgenSubcomponent build() {
      if (seedInstance == null) {
        // Example message: welnoto.com.bis.activity.DialogSeatTransferAgen must be set.
        throw new IllegalStateException(DialogSeatTransferAgen.class.getCanonicalName() + " must be set");
      }
      return new DialogSeatTransferAgenSubcomponentImpl(this);
    }
  }

  /**
   * DialogSeatTransferSeat mirrors the other dialog: activity map key, base activity injector,
   * shared factory.
   */
  private final class DialogSeatTransferSeatSubcomponentImpl
      implements BISActivityModule_ContributeDialogSeatAgenSeatActivity.DialogSeatTransferSeatSubcomponent {
    private DialogSeatTransferSeatSubcomponentImpl(DialogSeatTransferSeatSubcomponentBuilder builder) {}

    @Override
    public void inject(DialogSeatTransferSeat instance) {
      injectDialogSeatTransferSeat(instance);
    }

    private DialogSeatTransferSeat injectDialogSeatTransferSeat(DialogSeatTransferSeat instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the seat dialog subcomponent; seedInstance must be called with a non-null instance
   * before build.
   */
  private final class DialogSeatTransferSeatSubcomponentBuilder
      extends BISActivityModule_ContributeDialogSeatAgenSeatActivity.DialogSeatTransferSeatSubcomponent.Builder {
    private DialogSeatTransferSeat seedInstance;

    @Override
    public void seedInstance(DialogSeatTransferSeat instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISActivityModule_ContributeDialogSeatAgenSeatActivity.DialogSeatTransferSeatSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DialogSeatTransferSeat.class.getCanonicalName() + " must be set");
      }
      return new DialogSeatTransferSeatSubcomponentImpl(this);
    }
  }

  /**
   * Fragment subcomponents use BaseFragment_MembersInjector with the same cached provider the
   * activities use, so activities and fragments in one component share one factory object.
   */
  private final class BaseFragmentSubcomponentImpl
      implements BISFragmentModule_ContributeBaseFragment.BaseFragmentSubcomponent {
    private BaseFragmentSubcomponentImpl(BaseFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(BaseFragment instance) {
      injectBaseFragment(instance);
    }

    /**
     * Passes the factory from the cached provider; the factory is built on the first injection of
     * any activity or fragment.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the base fragment subcomponent; dagger.android seeds it and then builds it when
   * the fragment dispatching injector handles a BaseFragment.
   */
  private final class BaseFragmentSubcomponentBuilder
      extends BISFragmentModule_ContributeBaseFragment.BaseFragmentSubcomponent.Builder {
    private BaseFragment seedInstance;

    @Override
    public void seedInstance(BaseFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeBaseFragment.BaseFragmentSubcomponent build() {
      if (seedInstance == null) {
        // Example message: welnoto.com.bis.fragment.BaseFragment must be set.
        throw new IllegalStateException(BaseFragment.class.getCanonicalName() + " must be set");
      }
      return new BaseFragmentSubcomponentImpl(this);
    }
  }

  /**
   * FragmentArmada's subcomponent passes only the shared view model factory through the base
   * fragment injector.
   */
  private final class FragmentArmadaSubcomponentImpl
      implements BISFragmentModule_ContributeArmadaFragment.FragmentArmadaSubcomponent {
    private FragmentArmadaSubcomponentImpl(FragmentArmadaSubcomponentBuilder builder) {}

    @Override
    public void inject(FragmentArmada instance) {
      injectFragmentArmada(instance);
    }

    private FragmentArmada injectFragmentArmada(FragmentArmada instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the armada subcomponent; a new one is made per injection by its provider.
   */
  private final class FragmentArmadaSubcomponentBuilder
      extends BISFragmentModule_ContributeArmadaFragment.FragmentArmadaSubcomponent.Builder {
    private FragmentArmada seedInstance;

    @Override
    public void seedInstance(FragmentArmada instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeArmadaFragment.FragmentArmadaSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FragmentArmada.class.getCanonicalName() + " must be set");
      }
      return new FragmentArmadaSubcomponentImpl(this);
    }
  }

  /**
   * TicketFragment is keyed in the fragment map and injected with the shared factory through the
   * base fragment injector.
   */
  private final class TicketFragmentSubcomponentImpl
      implements BISFragmentModule_ContributeTicketFragment.TicketFragmentSubcomponent {
    private TicketFragmentSubcomponentImpl(TicketFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(TicketFragment instance) {
      injectTicketFragment(instance);
    }

    private TicketFragment injectTicketFragment(TicketFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the ticket subcomponent; null seeds fail in seedInstance and missing seeds fail in
   * build.
   */
  private final class TicketFragmentSubcomponentBuilder
      extends BISFragmentModule_ContributeTicketFragment.TicketFragmentSubcomponent.Builder {
    private TicketFragment seedInstance;

    @Override
    public void seedInstance(TicketFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeTicketFragment.TicketFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TicketFragment.class.getCanonicalName() + " must be set");
      }
      return new TicketFragmentSubcomponentImpl(this);
    }
  }

  /**
   * ManifestFragment receives only the cached view model factory; any view model it obtains comes
   * through that factory's seven-entry map.
   */
  private final class ManifestFragmentSubcomponentImpl
      implements BISFragmentModule_ContributeManifestFragment.ManifestFragmentSubcomponent {
    private ManifestFragmentSubcomponentImpl(ManifestFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(ManifestFragment instance) {
      injectManifestFragment(instance);
    }

    private ManifestFragment injectManifestFragment(ManifestFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the manifest subcomponent; its seed is not used after build's check.
   */
  private final class ManifestFragmentSubcomponentBuilder
      extends BISFragmentModule_ContributeManifestFragment.ManifestFragmentSubcomponent.Builder {
    private ManifestFragment seedInstance;

    @Override
    public void seedInstance(ManifestFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeManifestFragment.ManifestFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ManifestFragment.class.getCanonicalName() + " must be set");
      }
      return new ManifestFragmentSubcomponentImpl(this);
    }
  }

  /**
   * SeatTransferFragment is injected like the other fragments, with the factory that every
   * activity and fragment in this component shares.
   */
  private final class SeatTransferFragmentSubcomponentImpl
      implements BISFragmentModule_ContributeSeatTransferFragment.SeatTransferFragmentSubcomponent {
    private SeatTransferFragmentSubcomponentImpl(SeatTransferFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SeatTransferFragment instance) {
      injectSeatTransferFragment(instance);
    }

    private SeatTransferFragment injectSeatTransferFragment(SeatTransferFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the seat transfer subcomponent; each injection gets a fresh builder from its
   * provider.
   */
  private final class SeatTransferFragmentSubcomponentBuilder
      extends BISFragmentModule_ContributeSeatTransferFragment.SeatTransferFragmentSubcomponent
          .Builder {
    private SeatTransferFragment seedInstance;

    @Override
    public void seedInstance(SeatTransferFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeSeatTransferFragment.SeatTransferFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SeatTransferFragment.class.getCanonicalName() + " must be set");
      }
      return new SeatTransferFragmentSubcomponentImpl(this);
    }
  }

  /**
   * PembiayaanFragment's subcomponent holds no state of its own and passes the shared factory
   * through the base fragment injector.
   */
  private final class PembiayaanFragmentSubcomponentImpl
      implements BISFragmentModule_ContributePembiayaanFragment.PembiayaanFragmentSubcomponent {
    private PembiayaanFragmentSubcomponentImpl(PembiayaanFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(PembiayaanFragment instance) {
      injectPembiayaanFragment(instance);
    }

    private PembiayaanFragment injectPembiayaanFragment(PembiayaanFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the PembiayaanFragment subcomponent; seedInstance must run with a non-null
   * instance before build.
   */
  private final class PembiayaanFragmentSubcomponentBuilder
      extends BISFragmentModule_ContributePembiayaanFragment.PembiayaanFragmentSubcomponent
          .Builder {
    private PembiayaanFragment seedInstance;

    @Override
    public void seedInstance(PembiayaanFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributePembiayaanFragment.PembiayaanFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PembiayaanFragment.class.getCanonicalName() + " must be set");
      }
      return new PembiayaanFragmentSubcomponentImpl(this);
    }
  }

  /**
   * DontHaveAccessFragment is injected like the rest of the fragments, with the shared cached
   * factory.
   */
  private final class DontHaveAccessFragmentSubcomponentImpl
      implements BISFragmentModule_ContributeDontHaveAccessFragment.DontHaveAccessFragmentSubcomponent {
    private DontHaveAccessFragmentSubcomponentImpl(DontHaveAccessFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(DontHaveAccessFragment instance) {
      injectDontHaveAccessFragment(instance);
    }

    private DontHaveAccessFragment injectDontHaveAccessFragment(DontHaveAccessFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the no-access subcomponent; its seed is checked for null twice, once in
   * seedInstance and once in build.
   */
  private final class DontHaveAccessFragmentSubcomponentBuilder
      extends BISFragmentModule_ContributeDontHaveAccessFragment.DontHaveAccessFragmentSubcomponent
          .Builder {
    private DontHaveAccessFragment seedInstance;

    @Override
    public void seedInstance(DontHaveAccessFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeDontHaveAccessFragment.DontHaveAccessFragmentSubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DontHaveAccessFragment.class.getCanonicalName() + " must be set");
      }
      return new DontHaveAccessFragmentSubcomponentImpl(this);
    }
  }

  /**
   * DeckOneFragment lives in a sub-package but is keyed by its own class in the fragment map, so
   * lookup does not depend on its package.
   */
  private final class DeckOneFragmentSubcomponentImpl
      implements BISFragmentModule_ContributeDeckOneFragment.DeckOneFragmentSubcomponent {
    private DeckOneFragmentSubcomponentImpl(DeckOneFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(DeckOneFragment instance) {
      injectDeckOneFragment(instance);
    }

    private DeckOneFragment injectDeckOneFragment(DeckOneFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the deck one subcomponent, created fresh per injection.
   */
  private final class DeckOneFragmentSubcomponentBuilder
      extends BISFragmentModule_ContributeDeckOneFragment.DeckOneFragmentSubcomponent.Builder {
    private DeckOneFragment seedInstance;

    @Override
    public void seedInstance(DeckOneFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeDeckOneFragment.DeckOneFragmentSubcomponent build() {
      if (seedInstance == null) {
        // Example message: welnoto.com.bis.fragment.seatDeck.DeckOneFragment must be set.
        throw new IllegalStateException(DeckOneFragment.class.getCanonicalName() + " must be set");
      }
      return new DeckOneFragmentSubcomponentImpl(this);
    }
  }

  /**
   * DeckTwoFragment is keyed separately from DeckOneFragment, so each deck gets its own
   * subcomponent while both receive the same factory object.
   */
  private final class DeckTwoFragmentSubcomponentImpl
      implements BISFragmentModule_ContributeDeckTwoFragment.DeckTwoFragmentSubcomponent {
    private DeckTwoFragmentSubcomponentImpl(DeckTwoFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(DeckTwoFragment instance) {
      injectDeckTwoFragment(instance);
    }

    private DeckTwoFragment injectDeckTwoFragment(DeckTwoFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the deck two subcomponent; build fails with IllegalStateException if it was never
   * seeded.
   */
  private final class DeckTwoFragmentSubcomponentBuilder
      extends BISFragmentModule_ContributeDeckTwoFragment.DeckTwoFragmentSubcomponent.Builder {
    private DeckTwoFragment seedInstance;

    @Override
    public void seedInstance(DeckTwoFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeDeckTwoFragment.DeckTwoFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeckTwoFragment.class.getCanonicalName() + " must be set");
      }
      return new DeckTwoFragmentSubcomponentImpl(this);
    }
  }

  /**
   * FragmentCariKodeBooking's subcomponent passes only the cached view model factory through the
   * base fragment injector.
   */
  private final class FragmentCariKodeBookingSubcomponentImpl
      implements BISFragmentModule_ContributeCariKodeBookingFragment.FragmentCariKodeBookingSubcomponent {
    private FragmentCariKodeBookingSubcomponentImpl(FragmentCariKodeBookingSubcomponentBuilder builder) {}

    @Override
    public void inject(FragmentCariKodeBooking instance) {
      injectFragmentCariKodeBooking(instance);
    }

    private FragmentCariKodeBooking injectFragmentCariKodeBooking(FragmentCariKodeBooking instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the FragmentCariKodeBooking subcomponent; a new one comes from its provider on
   * each get.
   */
  private final class FragmentCariKodeBookingSubcomponentBuilder
      extends BISFragmentModule_ContributeCariKodeBookingFragment.FragmentCariKodeBookingSubcomponent
          .Builder {
    private FragmentCariKodeBooking seedInstance;

    @Override
    public void seedInstance(FragmentCariKodeBooking instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeCariKodeBookingFragment.FragmentCariKodeBookingSubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FragmentCariKodeBooking.class.getCanonicalName() + " must be set");
      }
      return new FragmentCariKodeBookingSubcomponentImpl(this);
    }
  }

  /**
   * FragmentReport is the last fragment map entry and is injected the same way, with the factory
   * shared across this component.
   */
  private final class FragmentReportSubcomponentImpl
      implements BISFragmentModule_ContributeReportFragment.FragmentReportSubcomponent {
    private FragmentReportSubcomponentImpl(FragmentReportSubcomponentBuilder builder) {}

    @Override
    public void inject(FragmentReport instance) {
      injectFragmentReport(instance);
    }

    private FragmentReport injectFragmentReport(FragmentReport instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, bISViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the report subcomponent; like every builder here it rejects a null seed and
   * refuses to build without one.
   */
  private final class FragmentReportSubcomponentBuilder
      extends BISFragmentModule_ContributeReportFragment.FragmentReportSubcomponent.Builder {
    private FragmentReport seedInstance;

    @Override
    public void seedInstance(FragmentReport instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BISFragmentModule_ContributeReportFragment.FragmentReportSubcomponent build() {
      if (seedInstance == null) {
        // Example message: welnoto.com.bis.fragment.FragmentReport must be set.
        throw new IllegalStateException(FragmentReport.class.getCanonicalName() + " must be set");
      }
      return new FragmentReportSubcomponentImpl(this);
    }
  }
}
