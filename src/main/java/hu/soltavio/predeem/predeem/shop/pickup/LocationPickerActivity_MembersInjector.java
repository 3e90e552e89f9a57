/*
 * Puts a SharedPreferences from its provider into a LocationPickerActivity through Dagger's
 * MembersInjector contract. injectMembers reads the provider once per call and passes the value to
 * the static setter, which writes the package-visible field directly.
 */
package hu.soltavio.predeem.predeem.shop.pickup;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationPickerActivity_MembersInjector implements MembersInjector<LocationPickerActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LocationPickerActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<LocationPickerActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LocationPickerActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(LocationPickerActivity instance) {
    // get() runs on every injection, so whether activities share one instance depends on how the
    // provider is scoped.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(LocationPickerActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
