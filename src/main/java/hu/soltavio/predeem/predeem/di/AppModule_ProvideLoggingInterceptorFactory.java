/*
 * Lets Dagger obtain the HTTP logging interceptor from an AppModule. Each get() asks the module
 * again, so this class holds no instance of its own and any sharing depends on the module.
 */
package hu.soltavio.predeem.predeem.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @see AppModule#provideLoggingInterceptor()
 */
public final class AppModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    private final AppModule module;

    public AppModule_ProvideLoggingInterceptorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor(module);
    }

    public static AppModule_ProvideLoggingInterceptorFactory create(AppModule module) {
        return new AppModule_ProvideLoggingInterceptorFactory(module);
    }

    /**
     * Proxies {@link AppModule#provideLoggingInterceptor()}.
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor(AppModule instance) {
        // A null from the module becomes a NullPointerException carrying this message instead of a
        // null result.
        return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
