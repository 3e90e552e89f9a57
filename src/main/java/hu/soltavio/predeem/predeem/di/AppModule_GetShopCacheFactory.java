/*
 * Supplies a ShopCache through AppModule.getShopCache, which takes no dependencies and builds a
 * new cache on every call. Sharing one instance relies on the component wrapping this factory in a
 * caching provider.
 */
package hu.soltavio.predeem.predeem.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.predeem.shop_cache.ShopCache;

/**
 * @see AppModule#getShopCache()
 */
public final class AppModule_GetShopCacheFactory implements Factory<ShopCache> {
    private final AppModule module;

    public AppModule_GetShopCacheFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ShopCache get() {
        return getShopCache(module);
    }

    public static AppModule_GetShopCacheFactory create(AppModule module) {
        return new AppModule_GetShopCacheFactory(module);
    }

    /**
     * Proxies {@link AppModule#getShopCache()}.
     */
    public static ShopCache getShopCache(AppModule instance) {
        // A null result becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.getShopCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
