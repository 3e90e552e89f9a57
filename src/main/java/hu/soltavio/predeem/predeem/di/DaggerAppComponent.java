/*
 * Implements AppComponent by wiring AppModule's factories into a graph of caching providers and
 * using them to fill the fields of each injection target. The Builder must receive an AppModule
 * before build. The constructor then runs initialize once, which creates providers but no objects.
 * The first get on a provider builds its chain on demand: getNetworkProvider, for example, pulls
 * in the shop cache, then the service, Retrofit, the OkHttp client, the interceptors and the
 * Application. Each later get returns the cached result. The only state is these provider fields,
 * shared by all inject calls.
 */
package hu.soltavio.predeem.predeem.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.predeem.BaseActivity;
import hu.soltavio.predeem.predeem.BaseActivity_MembersInjector;
import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.MainActivity_MembersInjector;
import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.fragment.OrderListFragment;
import hu.soltavio.predeem.predeem.fragment.OrderListFragment_MembersInjector;
import hu.soltavio.predeem.predeem.login.LoginActivity;
import hu.soltavio.predeem.predeem.login.LoginActivity_MembersInjector;
import hu.soltavio.predeem.predeem.network.LanguageInterceptor;
import hu.soltavio.predeem.predeem.network.PreDeemService;
import hu.soltavio.predeem.predeem.push.MyFirebaseInstanceIdService;
import hu.soltavio.predeem.predeem.push.MyFirebaseInstanceIdService_MembersInjector;
import hu.soltavio.predeem.predeem.shop.ShopActivity;
import hu.soltavio.predeem.predeem.shop.ShopActivity_MembersInjector;
import hu.soltavio.predeem.predeem.shop.inventory.InventoryActivity;
import hu.soltavio.predeem.predeem.shop.inventory.InventoryActivity_MembersInjector;
import hu.soltavio.predeem.predeem.shop_cache.ShopCache;
import hu.soltavio.predeem.predeem.shop_selector.ShopSelectorActivity;
import hu.soltavio.predeem.predeem.shop_selector.ShopSelectorActivity_MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field below holds a DoubleCheck wrapper, which calls its factory once and
   * returns that same object afterwards, even when first requested from several threads.
   */
  private Provider<Application> getApplicationProvider;

  private Provider<SharedPreferences> getSharedPreferencesProvider;

  private Provider<ShopCache> getShopCacheProvider;

  private Provider<LanguageInterceptor> provideLanguageInterceptorProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<PreDeemService> getPreDeemServiceProvider;

  private Provider<Network> getNetworkProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters here. Each create call captures the current value of the provider fields it is
    // given, so a provider must be assigned before any factory that depends on it is created.
    // Moving the Retrofit line above the HTTP client line, for example, would hand that factory a
    // null provider.
    this.getApplicationProvider =
        DoubleCheck.provider(AppModule_GetApplicationFactory.create(builder.appModule));

    this.getSharedPreferencesProvider =
        DoubleCheck.provider(
            AppModule_GetSharedPreferencesFactory.create(
                builder.appModule, getApplicationProvider));

    this.getShopCacheProvider =
        DoubleCheck.provider(AppModule_GetShopCacheFactory.create(builder.appModule));

    this.provideLanguageInterceptorProvider =
        DoubleCheck.provider(
            AppModule_ProvideLanguageInterceptorFactory.create(
                builder.appModule, getApplicationProvider));

    this.provideLoggingInterceptorProvider =
        DoubleCheck.provider(AppModule_ProvideLoggingInterceptorFactory.create(builder.appModule));

    this.provideHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideHttpClientFactory.create(
                builder.appModule,
                provideLanguageInterceptorProvider,
                provideLoggingInterceptorProvider));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvideRetrofitFactory.create(builder.appModule, provideHttpClientProvider));

    this.getPreDeemServiceProvider =
        DoubleCheck.provider(
            AppModule_GetPreDeemServiceFactory.create(builder.appModule, provideRetrofitProvider));

    // Network and OrderListFragment both take getShopCacheProvider, so the fragment's cache is the
    // same object NetworkImpl holds.
    this.getNetworkProvider =
        DoubleCheck.provider(
            AppModule_GetNetworkFactory.create(
                builder.appModule, getShopCacheProvider, getPreDeemServiceProvider));
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    // Each inject overload only forwards to a private helper that sets fields on the given
    // instance; nothing is created or returned to the caller.
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(ShopActivity shopActivity) {
    injectShopActivity(shopActivity);
  }

  @Override
  public void inject(InventoryActivity inventoryActivity) {
    injectInventoryActivity(inventoryActivity);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(ShopSelectorActivity shopSelectorActivity) {
    injectShopSelectorActivity(shopSelectorActivity);
  }

  @Override
  public void inject(OrderListFragment orderListFragment) {
    injectOrderListFragment(orderListFragment);
  }

  @Override
  public void inject(MyFirebaseInstanceIdService instanceIdService) {
    injectMyFirebaseInstanceIdService(instanceIdService);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The first get on either provider builds that object and its dependencies, so an injection
    // can be where network setup first happens.
    LoginActivity_MembersInjector.injectSharedPreferences(
        instance, getSharedPreferencesProvider.get());
    LoginActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    return instance;
  }

  private ShopActivity injectShopActivity(ShopActivity instance) {
    // A ShopActivity is filled through both the BaseActivity and the ShopActivity injectors, so
    // its network field is written at each level. Both receive the same cached Network.
    BaseActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    ShopActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    ShopActivity_MembersInjector.injectSharedPreferences(
        instance, getSharedPreferencesProvider.get());
    return instance;
  }

  private InventoryActivity injectInventoryActivity(InventoryActivity instance) {
    // As with ShopActivity, the base-class field is set first and then the subclass one, both with
    // one shared Network.
    BaseActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    InventoryActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // Only the network is set when the target is typed as a plain BaseActivity, even if the
    // runtime object is a subclass, because Java picks this overload by the static type.
    BaseActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    MainActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    MainActivity_MembersInjector.injectSharedPreferences(
        instance, getSharedPreferencesProvider.get());
    return instance;
  }

  private ShopSelectorActivity injectShopSelectorActivity(ShopSelectorActivity instance) {
    BaseActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    ShopSelectorActivity_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    return instance;
  }

  private OrderListFragment injectOrderListFragment(OrderListFragment instance) {
    OrderListFragment_MembersInjector.injectNetwork(instance, getNetworkProvider.get());
    OrderListFragment_MembersInjector.injectSharedPreferences(
        instance, getSharedPreferencesProvider.get());
    OrderListFragment_MembersInjector.injectShopCache(instance, getShopCacheProvider.get());
    return instance;
  }

  private MyFirebaseInstanceIdService injectMyFirebaseInstanceIdService(
      MyFirebaseInstanceIdService instance) {
    // The push service gets the same Network and preferences as the activities.
    MyFirebaseInstanceIdService_MembersInjector.injectNetwork(
        instance, getNetworkProvider.get());
    MyFirebaseInstanceIdService_MembersInjector.injectPreferences(
        instance, getSharedPreferencesProvider.get());
    return instance;
  }

  public static final class Builder {
    /**
     * Null until appModule is called; build refuses to proceed without it.
     */
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Throws IllegalStateException naming AppModule if appModule was never set, since every
      // factory in initialize reads builder.appModule.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null argument throws right away rather than at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
