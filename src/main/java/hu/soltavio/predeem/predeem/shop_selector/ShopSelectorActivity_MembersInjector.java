/*
 * Fills ShopSelectorActivity's two Network fields through Dagger's MembersInjector: the one
 * declared on BaseActivity, via BaseActivity's injector, and the one declared here. Each field has
 * its own provider.
 */
package hu.soltavio.predeem.predeem.shop_selector;

import dagger.MembersInjector;

import hu.soltavio.predeem.predeem.BaseActivity_MembersInjector;
import hu.soltavio.predeem.predeem.di.singleton.Network;

import javax.inject.Provider;

public final class ShopSelectorActivity_MembersInjector implements MembersInjector<ShopSelectorActivity> {
  private final Provider<Network> baseNetworkProvider;

  private final Provider<Network> networkProvider;

  public ShopSelectorActivity_MembersInjector(Provider<Network> baseNetworkProvider,
      Provider<Network> networkProvider) {
    this.baseNetworkProvider = baseNetworkProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<ShopSelectorActivity> create(Provider<Network> baseNetworkProvider,
      Provider<Network> networkProvider) {
    return new ShopSelectorActivity_MembersInjector(baseNetworkProvider, networkProvider);
  }

  @Override
  public void injectMembers(ShopSelectorActivity instance) {
    // The base-class field is set before the subclass field; the two get() calls may return
    // different instances unless the providers are scoped.
    BaseActivity_MembersInjector.injectNetwork(instance, baseNetworkProvider.get());
    injectNetwork(instance, networkProvider.get());
  }

  public static void injectNetwork(ShopSelectorActivity instance, Network network) {
    instance.network = network;
  }
}
