/*
 * Declares the asynchronous server operations: sign-in, order lookup and status changes, shop and
 * product management, ratings, feedback, push registration, version checks and location updates.
 * Every method returns void, so results arrive later through a callback argument or through the
 * passed Context or Fragment, which NetworkImpl casts to a callback interface. TOKEN names the
 * preferences key under which the session token is stored, and NetworkImpl reads it once when it
 * is built.
 */
package hu.soltavio.predeem.predeem.di.singleton;

import android.content.Context;
import android.location.Location;

import androidx.fragment.app.Fragment;

import hu.soltavio.predeem.predeem.callbacks.IGetShopsCallback;
import hu.soltavio.predeem.predeem.callbacks.IModifyShopCallback;
import hu.soltavio.predeem.predeem.callbacks.IOrderCallback;
import hu.soltavio.predeem.predeem.callbacks.IProductsCallback;
import hu.soltavio.predeem.predeem.callbacks.ISetPickupCoordinatesCallback;
import hu.soltavio.predeem.predeem.callbacks.IShopCallback;
import hu.soltavio.predeem.predeem.login.callbacks.ILoginCallback;
import hu.soltavio.predeem.predeem.login.model.UserType;
import hu.soltavio.predeem.predeem.model.Order;
import hu.soltavio.predeem.predeem.model.OrderStatus;
import hu.soltavio.predeem.predeem.model.Product;
import hu.soltavio.predeem.predeem.model.Shop;

import java.util.List;

import javax.inject.Singleton;

@Singleton
public interface Network {

    /**
     * This is the preferences key, not a token value; NetworkImpl reads the stored session token
     * under it and falls back to an empty string.
     */
    String TOKEN = "TOKEN";

    void login(Context context, String email, String password, String deviceId, String deviceName);

    void getOrders(Fragment fragment, OrderStatus status);

    void getShopDetails(Context context);

    void getMyShops(Context context, IShopCallback callback);

    /**
     * This overload names the place by id; both shop lookups store their result in the shop cache.
     */
    void getShopDetails(Context context, String placeId);

    void acceptOrder(Fragment fragment, Order order);

    void declineOrder(Fragment fragment, Order order, String reason);

    void handoutOrder(Fragment fragment, Order order);

    void rate(Fragment fragment, double rate, boolean arrived, UserType type, Order order);

    void feedback(Context context, String feedback);

    void registerPush(Context context, String deviceId, String pushToken);

    void getProducts(Context context, IProductsCallback callback, String placeId);

    void modifyProducts(Context context, List<Product> productList, String placeId);

    void addProduct(IProductsCallback callback, Product product, String placeId);

    void sendReady(IOrderCallback callback, String orderId, String msg);

    /**
     * The service call takes these values in a different order: NetworkImpl moves placeId to sit
     * right after the token.
     */
    void modifyShopDetails(IModifyShopCallback callback, Context context, boolean takeoutPossible, double takeoutPrice,
                           int takeoutDelay, boolean cardPaymentAvailable, boolean localPaymentAvailable,
                           String position, boolean passive, boolean earlyPushSendAvailable,
                           String defaultEarlyPushMessage, String placeId);

    void checkVersion(Context context, ILoginCallback callback);

    void shopDelay(IOrderCallback callback, String orderId, int delay);

    void setPickupCoordinates(ISetPickupCoordinatesCallback callback, double latitude, double longitude, String comment);

    void getShops(IGetShopsCallback callback);

    void updatePosition(Shop shop, Location location);

}
