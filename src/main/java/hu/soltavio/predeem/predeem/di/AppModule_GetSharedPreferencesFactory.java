/*
 * Supplies SharedPreferences by getting the Application from its provider and passing it to
 * AppModule.getSharedPreferences, which returns the default preferences for that context.
 */
package hu.soltavio.predeem.predeem.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * @see AppModule#getSharedPreferences(Application)
 */
public final class AppModule_GetSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    /**
     * The Application is looked up only when get runs, not when the factory is created.
     */
    private final Provider<Application> applicationProvider;

    public AppModule_GetSharedPreferencesFactory(
            AppModule module,
            Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        return getSharedPreferences(module, applicationProvider.get());
    }

    public static AppModule_GetSharedPreferencesFactory create(
            AppModule module,
            Provider<Application> applicationProvider) {
        return new AppModule_GetSharedPreferencesFactory(module, applicationProvider);
    }

    /**
     * Proxies {@link AppModule#getSharedPreferences(Application)}.
     */
    public static SharedPreferences getSharedPreferences(AppModule instance, Application application) {
        // checkNotNull throws a NullPointerException with this message if the module returns null,
        // so callers never receive null preferences.
        return Preconditions.checkNotNull(instance.getSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
