/*
 * Kotpref is initialized first, then the Dagger component is built around a BISAppModule that
 * wraps this application and injects this object, and only then is the lifecycle observer added.
 */
package welnoto.com.bis;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.support.v4.app.Fragment;

import com.chibatching.kotpref.Kotpref;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

import welnoto.com.bis.di.BISAppModule;
import welnoto.com.bis.di.DaggerBISAppComponent;
import welnoto.com.bis.util.ForegroundBackgroundListener;

/**
 * The Application: sets up the preferences, builds the component that fills the two injectors
 * below, and registers the foreground/background listener on the process lifecycle.
 */
public final class BISApp extends Application implements HasActivityInjector, HasSupportFragmentInjector {
  public DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

  public DispatchingAndroidInjector<Fragment> dispatchingAndroidFragmentInjector;

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs before the component is built, so objects created during injection find Kotpref already
    // set up.
    Kotpref.INSTANCE.init(this);
    // Fills both injector fields; before this line the two getters below return null.
    DaggerBISAppComponent.builder().bISAppModule(new BISAppModule(this)).build().inject(this);
    // ProcessLifecycleOwner reports the state of the whole app process, not of one activity.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(new ForegroundBackgroundListener());
  }

  @Override
  public AndroidInjector<Activity> activityInjector() {
    return dispatchingAndroidInjector;
  }

  @Override
  public AndroidInjector<Fragment> supportFragmentInjector() {
    return dispatchingAndroidFragmentInjector;
  }
}
