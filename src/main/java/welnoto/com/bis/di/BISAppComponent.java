package welnoto.com.bis.di;

import a.a.b_2;

import com.google.a.f_2;

import f.n;

import welnoto.com.bis.BISApp;

/**
 * Root component that injects BISApp and exposes two shared objects through its getters.
 */
public interface BISAppComponent extends b_2<BISApp> {
    n getRetrofit();
    f_2 getGson();
}
