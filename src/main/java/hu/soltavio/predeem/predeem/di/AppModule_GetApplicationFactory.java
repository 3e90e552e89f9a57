/*
 * Lets Dagger obtain the Application from an AppModule: both get() and the static getApplication
 * call the module's getApplication and reject a null result.
 */
package hu.soltavio.predeem.predeem.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * @see AppModule#getApplication()
 */
public final class AppModule_GetApplicationFactory implements Factory<Application> {
    private final AppModule module;

    public AppModule_GetApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return getApplication(module);
    }

    public static AppModule_GetApplicationFactory create(AppModule module) {
        return new AppModule_GetApplicationFactory(module);
    }

    /**
     * Proxies {@link AppModule#getApplication()}.
     */
    public static Application getApplication(AppModule instance) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null, so no caller receives null.
        return Preconditions.checkNotNull(instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
