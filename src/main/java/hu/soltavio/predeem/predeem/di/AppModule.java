/*
 * Builds the app's shared objects: preferences, a shop cache, and a networking stack. In that
 * stack a language interceptor and a logger feed an OkHttp client, the client backs Retrofit,
 * Retrofit creates the PreDeemService, and the service is passed with the cache and preferences to
 * NetworkImpl. Every method is @Singleton, so the component caches its first result and hands that
 * to every consumer.
 */
package hu.soltavio.predeem.predeem.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import dagger.Provides;

import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.di.singleton.NetworkImpl;
import hu.soltavio.predeem.predeem.network.LanguageInterceptor;
import hu.soltavio.predeem.predeem.network.PreDeemService;
import hu.soltavio.predeem.predeem.shop_cache.ShopCache;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class AppModule {
    /**
     * The Application given to the constructor; getApplication and getNetwork read this field
     * directly.
     */
    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application getApplication(){
        return application;
    }

    @Provides
    @Singleton
    Network getNetwork(ShopCache shopCache, PreDeemService preDeemService){
        // Reads the default preferences by calling getSharedPreferences itself instead of taking
        // them as a parameter.
        return new NetworkImpl(preDeemService, getSharedPreferences(application), shopCache);
    }

    @Provides
    @Singleton
    PreDeemService getPreDeemService(Retrofit retrofit){
        return retrofit.create(PreDeemService.class);
    }

    @Provides
    @Singleton
    SharedPreferences getSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    ShopCache getShopCache(){
        return new ShopCache();
    }

    @Provides
    @Singleton
    LanguageInterceptor provideLanguageInterceptor(Application context){
        // The language code is read from a string resource once, when the singleton is first
        // built. It therefore reflects the resources in force at that moment.
        return new LanguageInterceptor(context.getString(R.string.language_code));
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor provideLoggingInterceptor(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.level(HttpLoggingInterceptor.Level.BASIC);

        return logging;
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient(LanguageInterceptor languageInterceptor, HttpLoggingInterceptor loggingInterceptor){
        // callTimeout caps a whole call at 30 s, while the read and write limits apply to each
        // socket operation. Interceptors run in the order they are added, so the logger sees each
        // request after the language interceptor has handled it.
        return new OkHttpClient.Builder()
                .callTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(languageInterceptor)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient){
        // Retrofit rejects a base URL that does not end in "/". Relative endpoint paths resolve
        // under it, and Gson converts the bodies. The system property predeem.baseUrl points the
        // app at another backend, such as the stand-in on this machine.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("predeem.baseUrl", "https://liveserver.backend.example/service/"))
                .client(okHttpClient)
                // Callbacks touch the screens, so they run on the main thread on every VM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
