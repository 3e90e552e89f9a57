/*
 * Copies provider values into a ShopActivity in a fixed order: first the network field that
 * BaseActivity declares, through its own injector, then this activity's network field, then
 * sharedPreferences. The constructor and create only store the three providers, and every
 * injectMembers call asks each of them for a value again.
 */
package hu.soltavio.predeem.predeem.shop;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import hu.soltavio.predeem.predeem.BaseActivity_MembersInjector;
import hu.soltavio.predeem.predeem.di.singleton.Network;

import javax.inject.Provider;

/**
 * Dagger injector that fills BaseActivity's network field, this class's own, and
 * sharedPreferences.
 */
public final class ShopActivity_MembersInjector implements MembersInjector<ShopActivity> {
  private final Provider<Network> baseNetworkProvider;

  private final Provider<Network> networkProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ShopActivity_MembersInjector(Provider<Network> baseNetworkProvider,
      Provider<Network> networkProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.baseNetworkProvider = baseNetworkProvider;
    this.networkProvider = networkProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ShopActivity> create(Provider<Network> baseNetworkProvider,
      Provider<Network> networkProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ShopActivity_MembersInjector(baseNetworkProvider, networkProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ShopActivity instance) {
    // The base-class field is set before the subclass fields. Its value comes from a separate
    // provider, so the two network fields are not tied to the same object by this code.
    BaseActivity_MembersInjector.injectNetwork(instance, baseNetworkProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Being static, this setter can be called without an injector instance. It overwrites whatever
   * the field held before.
   */
  public static void injectNetwork(ShopActivity instance, Network network) {
    instance.network = network;
  }

  public static void injectSharedPreferences(ShopActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
