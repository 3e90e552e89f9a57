/*
 * Fills OrderListFragment's injected fields for Dagger. injectMembers takes one value from each of
 * the three providers, in the order network, shared preferences, shop cache, and assigns each
 * through its static inject method.
 */
package hu.soltavio.predeem.predeem.fragment;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.shop_cache.ShopCache;

import javax.inject.Provider;

/**
 * Dagger injector for OrderListFragment. It writes the fields directly, so they cannot be private.
 */
public final class OrderListFragment_MembersInjector implements MembersInjector<OrderListFragment> {
  private final Provider<Network> networkProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ShopCache> shopCacheProvider;

  public OrderListFragment_MembersInjector(Provider<Network> networkProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<ShopCache> shopCacheProvider) {
    this.networkProvider = networkProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.shopCacheProvider = shopCacheProvider;
  }

  public static MembersInjector<OrderListFragment> create(Provider<Network> networkProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<ShopCache> shopCacheProvider) {
    return new OrderListFragment_MembersInjector(networkProvider, sharedPreferencesProvider, shopCacheProvider);
  }

  /**
   * Each provider's get() is called on every injection, so whether two fragments share an instance
   * depends on the provider, not on this class.
   */
  @Override
  public void injectMembers(OrderListFragment instance) {
    injectNetwork(instance, networkProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectShopCache(instance, shopCacheProvider.get());
  }

  /**
   * The static setters write the fields directly, which requires them to be package-visible, and
   * they can be used without building the injector.
   */
  public static void injectNetwork(OrderListFragment instance, Network network) {
    instance.network = network;
  }

  public static void injectSharedPreferences(OrderListFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectShopCache(OrderListFragment instance, ShopCache shopCache) {
    instance.shopCache = shopCache;
  }
}
