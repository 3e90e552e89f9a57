/*
 * Fills BaseActivity's injected network field from a Dagger Provider, asking the provider for a
 * value on each injectMembers call. MainActivity's injector also calls the static injectNetwork to
 * set this same inherited field.
 */
package hu.soltavio.predeem.predeem;

import dagger.MembersInjector;

import hu.soltavio.predeem.predeem.di.singleton.Network;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Network> networkProvider;

  public BaseActivity_MembersInjector(Provider<Network> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Network> networkProvider) {
    return new BaseActivity_MembersInjector(networkProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectNetwork(instance, networkProvider.get());
  }

  public static void injectNetwork(BaseActivity instance, Network network) {
    instance.network = network;
  }
}
