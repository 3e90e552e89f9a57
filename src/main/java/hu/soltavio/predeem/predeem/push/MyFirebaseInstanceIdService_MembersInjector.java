/*
 * Dagger members injector that sets the network and preferences fields of
 * MyFirebaseInstanceIdService from providers. injectMembers pulls one value from each provider on
 * every call, so the binding's scope decides whether service instances share objects. The static
 * inject methods assign the fields directly, which requires them to be visible within the package.
 */
package hu.soltavio.predeem.predeem.push;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import hu.soltavio.predeem.predeem.di.singleton.Network;

import javax.inject.Provider;

public final class MyFirebaseInstanceIdService_MembersInjector
    implements MembersInjector<MyFirebaseInstanceIdService> {
  private final Provider<Network> networkProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public MyFirebaseInstanceIdService_MembersInjector(
      Provider<Network> networkProvider, Provider<SharedPreferences> preferencesProvider) {
    this.networkProvider = networkProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<MyFirebaseInstanceIdService> create(
      Provider<Network> networkProvider, Provider<SharedPreferences> preferencesProvider) {
    return new MyFirebaseInstanceIdService_MembersInjector(networkProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(MyFirebaseInstanceIdService instance) {
    // Provider.get() runs on every injection, so an unscoped binding hands each service instance a
    // fresh object.
    injectNetwork(instance, networkProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectNetwork(MyFirebaseInstanceIdService instance, Network network) {
    instance.network = network;
  }

  public static void injectPreferences(
      MyFirebaseInstanceIdService instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
