/*
 * Fills the injected fields of the inventory screen using Dagger's members-injector contract.
 * injectMembers first runs the base activity's injector with one provider, then sets this class's
 * own network field from the second provider, so the subclass field is always set after the base
 * class fields.
 */
package hu.soltavio.predeem.predeem.shop.inventory;

import dagger.MembersInjector;

import hu.soltavio.predeem.predeem.BaseActivity_MembersInjector;
import hu.soltavio.predeem.predeem.di.singleton.Network;

import javax.inject.Provider;

/**
 *
 * Injects the parameters needed by inventory activity.
 */
public final class InventoryActivity_MembersInjector implements MembersInjector<InventoryActivity> {
  private final Provider<Network> baseNetworkProvider;

  private final Provider<Network> networkProvider;

  public InventoryActivity_MembersInjector(
      Provider<Network> baseNetworkProvider, Provider<Network> networkProvider) {
    this.baseNetworkProvider = baseNetworkProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<InventoryActivity> create(
      Provider<Network> baseNetworkProvider, Provider<Network> networkProvider) {
    return new InventoryActivity_MembersInjector(baseNetworkProvider, networkProvider);
  }

  @Override
  public void injectMembers(InventoryActivity instance) {
    BaseActivity_MembersInjector.injectNetwork(instance, baseNetworkProvider.get());
    // Each provider's get is called once per injection, so whether both fields hold the same
    // Network depends on how the providers are scoped.
    injectNetwork(instance, networkProvider.get());
  }

  public static void injectNetwork(InventoryActivity instance, Network network) {
    instance.network = network;
  }
}
