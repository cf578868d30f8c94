/*
 * Keeps one provider per injector field of BISApp. injectMembers asks each provider for a value at
 * the moment of injection and writes it straight into the matching field, the activity injector
 * first and the support fragment injector second. The static inject methods set a single field
 * without an instance of this class, and create does the same as the constructor.
 */
package welnoto.com.bis;

import android.app.Activity;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Sets BISApp's two dispatching injectors, one for activities and one for support fragments.
 */
public final class BISApp_MembersInjector implements MembersInjector<BISApp> {
  /**
   * Supplies the value for BISApp.dispatchingAndroidInjector.
   */
  private final javax.inject.Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  /**
   * Supplies the value for BISApp.dispatchingAndroidFragmentInjector.
   */
  private final javax.inject.Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidFragmentInjectorProvider;

  public BISApp_MembersInjector(
      javax.inject.Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      javax.inject.Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidFragmentInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.dispatchingAndroidFragmentInjectorProvider = dispatchingAndroidFragmentInjectorProvider;
  }

  public static MembersInjector<BISApp> create(
      javax.inject.Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      javax.inject.Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidFragmentInjectorProvider) {
    return new BISApp_MembersInjector(
        dispatchingAndroidInjectorProvider, dispatchingAndroidFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BISApp instance) {
    // get is called on every injection, so the app receives whatever each provider hands out at
    // that moment.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectDispatchingAndroidFragmentInjector(instance, dispatchingAndroidFragmentInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      BISApp instance, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    // A direct field write, which works only because BISApp declares the field public and not
    // final.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectDispatchingAndroidFragmentInjector(
      BISApp instance, DispatchingAndroidInjector<Fragment> dispatchingAndroidFragmentInjector) {
    instance.dispatchingAndroidFragmentInjector = dispatchingAndroidFragmentInjector;
  }
}
