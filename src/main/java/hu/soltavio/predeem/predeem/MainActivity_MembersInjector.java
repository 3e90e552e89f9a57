/*
 * Sets MainActivity's three injected fields from Dagger Providers in one injectMembers call. The
 * inherited BaseActivity.network is filled first, through
 * BaseActivity_MembersInjector.injectNetwork. Next comes MainActivity's own network field, which
 * hides the inherited one, and then sharedPreferences. Each field gets its own Provider.get()
 * call, so whether both network fields hold the same object depends on how the providers are
 * bound.
 */
package hu.soltavio.predeem.predeem;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import hu.soltavio.predeem.predeem.di.singleton.Network;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Feeds the network field declared in BaseActivity, not the one declared in MainActivity.
   */
  private final Provider<Network> baseNetworkProvider;

  private final Provider<Network> networkProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MainActivity_MembersInjector(Provider<Network> baseNetworkProvider,
      Provider<Network> networkProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.baseNetworkProvider = baseNetworkProvider;
    this.networkProvider = networkProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Network> baseNetworkProvider,
      Provider<Network> networkProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MainActivity_MembersInjector(baseNetworkProvider, networkProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectNetwork(instance, baseNetworkProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectNetwork(MainActivity instance, Network network) {
    instance.network = network;
  }

  public static void injectSharedPreferences(MainActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
