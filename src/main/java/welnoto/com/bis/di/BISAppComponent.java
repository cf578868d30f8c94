/*
 * Root Dagger injector for the application that also exposes its Retrofit and Gson instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import welnoto.com.bis.BISApp;

public interface BISAppComponent extends AndroidInjector<BISApp> {
    Retrofit getRetrofit();
    Gson getGson();
}
