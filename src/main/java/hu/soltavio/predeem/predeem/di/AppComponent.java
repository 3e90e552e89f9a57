/*
 * Declares the entry points that fill the injected fields of the app's activities, fragment and
 * push service from one object graph built from AppModule. Because the component is @Singleton, it
 * keeps one instance of each @Singleton binding, so every target passed to inject shares the same
 * network and cache objects.
 */
package hu.soltavio.predeem.predeem.di;

import dagger.Component;

import hu.soltavio.predeem.predeem.BaseActivity;
import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.fragment.OrderListFragment;
import hu.soltavio.predeem.predeem.login.LoginActivity;
import hu.soltavio.predeem.predeem.push.MyFirebaseInstanceIdService;
import hu.soltavio.predeem.predeem.shop.ShopActivity;
import hu.soltavio.predeem.predeem.shop.inventory.InventoryActivity;
import hu.soltavio.predeem.predeem.shop_selector.ShopSelectorActivity;

import javax.inject.Singleton;

@Component(modules = {AppModule.class})
@Singleton
public interface AppComponent {

    void inject(BaseActivity baseActivity);
    void inject(MainActivity mainActivity);
    void inject(OrderListFragment orderListFragment);
    void inject(LoginActivity loginActivity);
    void inject(MyFirebaseInstanceIdService instanceIdService);
    void inject(ShopActivity shopActivity);
    void inject(InventoryActivity inventoryActivity);
    void inject(ShopSelectorActivity shopSelectorActivity);

}
