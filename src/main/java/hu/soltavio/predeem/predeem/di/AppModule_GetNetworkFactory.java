/*
 * Supplies a Network by asking two providers for a ShopCache and a PreDeemService and passing
 * both, with the module, to AppModule.getNetwork. The factory holds the providers instead of
 * resolving them up front, so nothing is built until get is called. get fetches both dependencies
 * again on each call.
 */
package hu.soltavio.predeem.predeem.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.network.PreDeemService;
import hu.soltavio.predeem.predeem.shop_cache.ShopCache;

import javax.inject.Provider;

/**
 * @see AppModule#getNetwork(ShopCache, PreDeemService)
 */
public final class AppModule_GetNetworkFactory implements Factory<Network> {
    private final AppModule module;

    private final Provider<ShopCache> shopCacheProvider;

    private final Provider<PreDeemService> preDeemServiceProvider;

    public AppModule_GetNetworkFactory(
            AppModule module,
            Provider<ShopCache> shopCacheProvider,
            Provider<PreDeemService> preDeemServiceProvider) {
        this.module = module;
        this.shopCacheProvider = shopCacheProvider;
        this.preDeemServiceProvider = preDeemServiceProvider;
    }

    @Override
    public Network get() {
        // Whether repeated calls share instances depends on the providers passed in; the component
        // wraps them so they cache their first result.
        return getNetwork(module, shopCacheProvider.get(), preDeemServiceProvider.get());
    }

    public static AppModule_GetNetworkFactory create(
            AppModule module,
            Provider<ShopCache> shopCacheProvider,
            Provider<PreDeemService> preDeemServiceProvider) {
        return new AppModule_GetNetworkFactory(module, shopCacheProvider, preDeemServiceProvider);
    }

    /**
     * Proxies {@link AppModule#getNetwork(ShopCache, PreDeemService)}.
     */
    public static Network getNetwork(AppModule instance, ShopCache shopCache, PreDeemService preDeemService) {
        // A null from the module method becomes a NullPointerException carrying this message, so
        // the Network returned here is never null.
        return Preconditions.checkNotNull(instance.getNetwork(shopCache, preDeemService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
