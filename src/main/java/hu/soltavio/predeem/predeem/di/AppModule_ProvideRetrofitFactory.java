/*
 * Lets Dagger build the Retrofit instance from an AppModule, giving it the OkHttpClient taken from
 * another provider. The client is resolved only when get() runs, not when the factory is created,
 * so creating the factory needs no client.
 */
package hu.soltavio.predeem.predeem.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * @see AppModule#provideRetrofit(OkHttpClient)
 */
public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final AppModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public AppModule_ProvideRetrofitFactory(
            AppModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        // Each call fetches the client from its provider and passes it to the module, so nothing
        // is cached in this class.
        return provideRetrofit(module, okHttpClientProvider.get());
    }

    public static AppModule_ProvideRetrofitFactory create(
            AppModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new AppModule_ProvideRetrofitFactory(module, okHttpClientProvider);
    }

    /**
     * Proxies {@link AppModule#provideRetrofit(OkHttpClient)}.
     */
    public static Retrofit provideRetrofit(AppModule instance, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
