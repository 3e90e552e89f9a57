/*
 * Supplies the PreDeemService by taking a Retrofit from its provider on each get and handing it to
 * AppModule.getPreDeemService. That method asks Retrofit to build an implementation of the service
 * interface.
 */
package hu.soltavio.predeem.predeem.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.predeem.network.PreDeemService;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * @see AppModule#getPreDeemService(Retrofit)
 */
public final class AppModule_GetPreDeemServiceFactory implements Factory<PreDeemService> {
    private final AppModule module;

    /**
     * Resolved lazily in get, so Retrofit and the HTTP client behind it are not built when the
     * factory is created.
     */
    private final Provider<Retrofit> retrofitProvider;

    public AppModule_GetPreDeemServiceFactory(
            AppModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PreDeemService get() {
        return getPreDeemService(module, retrofitProvider.get());
    }

    public static AppModule_GetPreDeemServiceFactory create(
            AppModule module,
            Provider<Retrofit> retrofitProvider) {
        return new AppModule_GetPreDeemServiceFactory(module, retrofitProvider);
    }

    /**
     * Proxies {@link AppModule#getPreDeemService(Retrofit)}.
     */
    public static PreDeemService getPreDeemService(AppModule instance, Retrofit retrofit) {
        // A null from the module method fails here with a NullPointerException and this message
        // instead of reaching the caller.
        return Preconditions.checkNotNull(instance.getPreDeemService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
