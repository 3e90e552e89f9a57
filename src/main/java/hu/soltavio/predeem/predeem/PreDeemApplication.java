package hu.soltavio.predeem.predeem;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import hu.soltavio.predeem.predeem.di.AppComponent;
import hu.soltavio.predeem.predeem.di.AppModule;
import hu.soltavio.predeem.predeem.di.DaggerAppComponent;

/**
 * The app's start: builds the dependency graph that every screen and service injects from.
 */
public class PreDeemApplication extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The default Firebase app, which FirebaseInstanceId needs, from the string resources.
        FirebaseApp.initializeApp(this);
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
