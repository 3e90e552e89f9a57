/*
 * Supplies the OkHttpClient by fetching the language and logging interceptors from their providers
 * and passing them to AppModule.provideHttpClient, which adds them to the client in that order.
 * Both providers are resolved inside get, so neither interceptor is built until a client is
 * requested.
 */
package hu.soltavio.predeem.predeem.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.predeem.network.LanguageInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @see AppModule#provideHttpClient(LanguageInterceptor, HttpLoggingInterceptor)
 */
public final class AppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
    private final AppModule module;

    private final Provider<LanguageInterceptor> languageInterceptorProvider;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public AppModule_ProvideHttpClientFactory(
            AppModule module,
            Provider<LanguageInterceptor> languageInterceptorProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.languageInterceptorProvider = languageInterceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // The two get calls run left to right, so the language interceptor is resolved before the
        // logging one. With the component's caching providers, each is built only on its first
        // request.
        return provideHttpClient(module, languageInterceptorProvider.get(), loggingInterceptorProvider.get());
    }

    public static AppModule_ProvideHttpClientFactory create(
            AppModule module,
            Provider<LanguageInterceptor> languageInterceptorProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new AppModule_ProvideHttpClientFactory(module, languageInterceptorProvider, loggingInterceptorProvider);
    }

    /**
     * Proxies {@link AppModule#provideHttpClient(LanguageInterceptor, HttpLoggingInterceptor)}.
     */
    public static OkHttpClient provideHttpClient(AppModule instance, LanguageInterceptor languageInterceptor, HttpLoggingInterceptor loggingInterceptor) {
        // A null from the module method raises a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideHttpClient(languageInterceptor, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
