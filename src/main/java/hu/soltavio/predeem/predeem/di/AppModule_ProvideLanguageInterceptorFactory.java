/*
 * Supplies the LanguageInterceptor by getting the Application from its provider and passing it to
 * AppModule.provideLanguageInterceptor. That method reads the language code string resource
 * through this context.
 */
package hu.soltavio.predeem.predeem.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.predeem.network.LanguageInterceptor;

import javax.inject.Provider;

/**
 * @see AppModule#provideLanguageInterceptor(Application)
 */
public final class AppModule_ProvideLanguageInterceptorFactory implements Factory<LanguageInterceptor> {
    private final AppModule module;

    /**
     * In the component this is the same provider the preferences factory receives, so both get the
     * same Application.
     */
    private final Provider<Application> applicationProvider;

    public AppModule_ProvideLanguageInterceptorFactory(
            AppModule module,
            Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LanguageInterceptor get() {
        // A fresh interceptor is made on each call unless the provider around this factory caches
        // it.
        return provideLanguageInterceptor(module, applicationProvider.get());
    }

    public static AppModule_ProvideLanguageInterceptorFactory create(
            AppModule module,
            Provider<Application> applicationProvider) {
        return new AppModule_ProvideLanguageInterceptorFactory(module, applicationProvider);
    }

    /**
     * Proxies {@link AppModule#provideLanguageInterceptor(Application)}.
     */
    public static LanguageInterceptor provideLanguageInterceptor(AppModule instance, Application context) {
        // Any null from the module method is rejected here with a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(instance.provideLanguageInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
