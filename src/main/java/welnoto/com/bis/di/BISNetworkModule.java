/*
 * Each method builds one layer of the HTTP stack and takes the layer below it as a parameter, so
 * Gson and the client come first, then Retrofit, then the service. Gson runs PostProcessingEnabler
 * on its adapters, and the client adds two headers to each request.
 */
package welnoto.com.bis.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import welnoto.com.bis.network.BISNetworkConfig;
import welnoto.com.bis.network.BISNetworkService;
import welnoto.com.bis.util.PostProcessingEnabler;

/**
 * Supplies the network stack: Gson with post-processing, an OkHttpClient that sends the client
 * credentials from BISNetworkConfig on every request, Retrofit on the configured base URL, and the
 * service.
 */
public final class BISNetworkModule {
    public final Gson provideGSON() {
        return new GsonBuilder().registerTypeAdapterFactory(new PostProcessingEnabler()).create();
    }

    public final OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header replaces any value already present under that name, so a request carries
                // one client-id and one client-key; both values are read again on each request,
                // not once when the client is built.
                Request request = chain.request().newBuilder()
                        .header("client-id", BISNetworkConfig.Companion.getCLIENT_ID())
                        .header("client-key", BISNetworkConfig.Companion.getCLIENT_KEY())
                        .build();
                return chain.proceed(request);
            }
        }).build();
    }

    public final Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
        // RxJava2CallAdapterFactory.create() lets service methods return RxJava 2 types that
        // execute the call on the thread that subscribes.
        return new Retrofit.Builder()
                .baseUrl(BISNetworkConfig.Companion.getBASE_URL())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public final BISNetworkService provideBISRemoteService(Retrofit retrofit) {
        // Retrofit returns a proxy that implements the interface from its annotations; each call
        // here creates a new proxy.
        return retrofit.create(BISNetworkService.class);
    }
}
