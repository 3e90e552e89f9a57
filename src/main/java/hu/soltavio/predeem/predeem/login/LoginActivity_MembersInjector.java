/*
 * Copies a SharedPreferences and a Network, taken from two providers at injection time, into the
 * matching package-visible fields of a LoginActivity.
 */
package hu.soltavio.predeem.predeem.login;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import hu.soltavio.predeem.predeem.di.singleton.Network;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Network> networkProvider;

  public LoginActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Network> networkProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Network> networkProvider) {
    return new LoginActivity_MembersInjector(sharedPreferencesProvider, networkProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each injectMembers call asks both providers again, so whether the same instances come back
    // depends on how those providers are scoped.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectNetwork(instance, networkProvider.get());
  }

  /**
   * These static setters let a caller assign one field without building an injector.
   */
  public static void injectSharedPreferences(
      LoginActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectNetwork(LoginActivity instance, Network network) {
    instance.network = network;
  }
}
