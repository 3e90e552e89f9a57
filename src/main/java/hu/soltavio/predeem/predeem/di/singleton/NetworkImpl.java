/*
 * Implements the server operations on a Retrofit service: each method builds one call, enqueues
 * it, and turns the outcome into a call on a listener. Most requests send preDeemToken. The
 * constructor loads it once from preferences, and a successful login replaces it in memory, so
 * calls made before login use the stored value. Listeners are either explicit callback arguments
 * or the passed Context or Fragment cast to a callback interface, so those objects must implement
 * the matching interface or a ClassCastException is thrown when the reply arrives. Shop lookups
 * fill the shared ShopCache before notifying.
 */
package hu.soltavio.predeem.predeem.di.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import androidx.fragment.app.Fragment;

import hu.soltavio.predeem.predeem.BuildConfig;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.callbacks.IFeedbackCallback;
import hu.soltavio.predeem.predeem.callbacks.IGetShopsCallback;
import hu.soltavio.predeem.predeem.callbacks.IModifyShopCallback;
import hu.soltavio.predeem.predeem.callbacks.IOrderCallback;
import hu.soltavio.predeem.predeem.callbacks.IProductsCallback;
import hu.soltavio.predeem.predeem.callbacks.IPushRegistrationCallback;
import hu.soltavio.predeem.predeem.callbacks.ISetPickupCoordinatesCallback;
import hu.soltavio.predeem.predeem.callbacks.IShopCallback;
import hu.soltavio.predeem.predeem.login.callbacks.ILoginCallback;
import hu.soltavio.predeem.predeem.login.model.LoginResponse;
import hu.soltavio.predeem.predeem.login.model.UserType;
import hu.soltavio.predeem.predeem.model.Order;
import hu.soltavio.predeem.predeem.model.OrderStatus;
import hu.soltavio.predeem.predeem.model.Place;
import hu.soltavio.predeem.predeem.model.Product;
import hu.soltavio.predeem.predeem.model.ProductListResponse;
import hu.soltavio.predeem.predeem.model.Shop;
import hu.soltavio.predeem.predeem.network.PreDeemService;
import hu.soltavio.predeem.predeem.network.response.BaseResponse;
import hu.soltavio.predeem.predeem.network.response.DelayResponse;
import hu.soltavio.predeem.predeem.network.response.FeedbackResponse;
import hu.soltavio.predeem.predeem.network.response.FirebaseRegistrationResponse;
import hu.soltavio.predeem.predeem.network.response.VersionResponse;
import hu.soltavio.predeem.predeem.shop_cache.ShopCache;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkImpl implements Network {

    /**
     * Retrofit interface that builds the requests; each method here uses exactly one of its calls.
     */
    private PreDeemService service;
    /**
     * Read only in the constructor, to seed the token.
     */
    private SharedPreferences preferences;
    /**
     * Filled by the shop lookups before their listeners are notified.
     */
    private ShopCache shopCache;
    /**
     * Session token passed as the first argument of most requests. It is empty when nothing is
     * stored and no login has succeeded yet. registerPush and checkVersion send no token.
     */
    private String preDeemToken;

    public NetworkImpl(PreDeemService service, SharedPreferences preferences, ShopCache shopCache) {
        this.service = service;
        this.preferences = preferences;
        this.shopCache = shopCache;
        // The token is read once, so later changes to the stored value are not seen by this
        // instance, and a successful login updates only this field.
        this.preDeemToken = preferences.getString(TOKEN, "");
    }

    public void login(final Context context, String email, String password, String deviceId, String deviceName) {
        // Credentials and device details go in one request; no token is needed here, because the
        // token is taken from the reply.
        service.login(email, password, deviceId, deviceName).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    // The new access token replaces the field before the listener runs, so any
                    // request the listener starts already carries it; the copy in preferences is
                    // left as it was.
                    preDeemToken = response.body().getAccessToken();
                    ((ILoginCallback) context).onLoginResponse(response.body());
                } else {
                    // Unsuccessful responses carry no parsed body
                    LoginResponse body = response.body();
                    ((ILoginCallback) context).onLoginError(body != null
                            ? body.getMessage()
                            : context.getResources().getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // When no reply arrives at all, the listener always gets the generic unknown_error
                // text.
                t.printStackTrace();
                ((ILoginCallback) context).onLoginError(context.getResources().getString(R.string.unknown_error));
            }
        });
    }

    @Override
    public void getOrders(final Fragment fragment, OrderStatus status) {
        service.getOrders(preDeemToken, status).enqueue(new Callback<List<Order>>() {
            // There is no status check here. Retrofit gives a null body for an error status, so
            // the listener gets null just as it does on a transport failure and must handle null.
            @Override
            public void onResponse(Call<List<Order>> call, Response<List<Order>> response) {
                ((IOrderCallback) fragment).onGetOrder(response.body());
            }

            @Override
            public void onFailure(Call<List<Order>> call, Throwable t) {
                t.printStackTrace();
                ((IOrderCallback) fragment).onGetOrder(null);
            }
        });
    }

    @Override
    public void getShopDetails(final Context context) {
        service.getShopDetails(preDeemToken).enqueue(new Callback<Shop>() {
            @Override
            public void onResponse(Call<Shop> call, Response<Shop> response) {
                if (response.isSuccessful()) {
                    // The shop is cached before the listener is called, so the cache already holds
                    // it when onGetShop runs; error replies leave the cache untouched.
                    shopCache.setCachedShop(response.body());
                    ((IShopCallback) context).onGetShop(response.body());
                } else {
                    ((IShopCallback) context).onGetShopError(context.getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFailure(Call<Shop> call, Throwable t) {
                // An error status and a transport failure both give the same unknown_error text.
                t.printStackTrace();
                ((IShopCallback) context).onGetShopError(context.getString(R.string.unknown_error));
            }
        });
    }

    @Override
    public void getMyShops(Context context, IShopCallback callback) {
        // Results go through the explicit callback; the Context only supplies the error text.
        service.getMyShops(preDeemToken).enqueue(new Callback<List<Shop>>() {
            @Override
            public void onResponse(Call<List<Shop>> call, Response<List<Shop>> response) {
                if (response.isSuccessful()) {
                    // The list is stored in the cache before the callback runs, as the single-shop
                    // lookups do.
                    shopCache.setCachedShops(response.body());
                    callback.onGetMyShops(response.body());
                } else {
                    callback.onGetShopError(context.getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFailure(Call<List<Shop>> call, Throwable t) {
                t.printStackTrace();
                callback.onGetShopError(context.getString(R.string.unknown_error));
            }
        });
    }

    @Override
    public void getShopDetails(final Context context, String placeId) {
        // Same flow as the lookup without arguments, but the place id selects which shop the
        // server returns.
        service.getShopDetails(preDeemToken, placeId).enqueue(new Callback<Shop>() {
            @Override
            public void onResponse(Call<Shop> call, Response<Shop> response) {
                if (response.isSuccessful()) {
                    shopCache.setCachedShop(response.body());
                    ((IShopCallback) context).onGetShop(response.body());
                } else {
                    ((IShopCallback) context).onGetShopError(context.getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFailure(Call<Shop> call, Throwable t) {
                t.printStackTrace();
                ((IShopCallback) context).onGetShopError(context.getString(R.string.unknown_error));
            }
        });
    }

    @Override
    public void acceptOrder(final Fragment fragment, final Order order) {
        // On a 2xx reply the listener gets the body together with ACCEPTED, the status this action
        // targets. declineOrder and handoutOrder follow the same pattern with DECLINED and
        // DELIVERED.
        service.acceptOrder(preDeemToken, order.getId()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    ((IOrderCallback) fragment).onOrderStatusChanged(response.body(), OrderStatus.ACCEPTED);
                } else {
                    ((IOrderCallback) fragment).onNetworkError();
                }
            }

            // An error status and a transport failure both end in onNetworkError, so the listener
            // cannot tell them apart.
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                ((IOrderCallback) fragment).onNetworkError();
            }
        });
    }

    @Override
    public void declineOrder(final Fragment fragment, Order order, String message) {
        // The reason text is sent with the order id.
        service.declineOrder(preDeemToken, order.getId(), message).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    ((IOrderCallback) fragment).onOrderStatusChanged(response.body(), OrderStatus.DECLINED);
                } else {
                    ((IOrderCallback) fragment).onNetworkError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                ((IOrderCallback) fragment).onNetworkError();
            }
        });
    }

    @Override
    public void handoutOrder(final Fragment fragment, Order order) {
        // Success is reported with DELIVERED; there is no separate handout status.
        service.handoutOrder(preDeemToken, order.getId()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    ((IOrderCallback) fragment).onOrderStatusChanged(response.body(), OrderStatus.DELIVERED);
                } else {
                    ((IOrderCallback) fragment).onNetworkError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                ((IOrderCallback) fragment).onNetworkError();
            }
        });
    }

    @Override
    public void rate(final Fragment fragment, double rate, boolean arrived, UserType type, Order order) {
        // The rating targets the order's customer: their user id is sent, not the order id. If
        // getUser() returns null, a NullPointerException is thrown before any request is made.
        String customerUuid = order.getUser().getId();
        // The score, the arrived flag and the UserType are passed through unchanged.
        service.rate(preDeemToken, customerUuid, rate, arrived, type).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    ((IOrderCallback) fragment).onRate(response.body());
                } else {
                    ((IOrderCallback) fragment).onNetworkError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                ((IOrderCallback) fragment).onNetworkError();
            }
        });
    }

    @Override
    public void feedback(final Context context, String message) {
        service.feedback(preDeemToken, message).enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                // On a 2xx reply the body's own success flag, not just the HTTP status, decides
                // what the listener sees.
                if (response.isSuccessful()) {
                    ((IFeedbackCallback) context).onFeedback(response.body().isSuccess());
                } else {
                    ((IFeedbackCallback) context).onFeedback(false);
                }
            }

            @Override
            public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                // When no reply arrives, the listener gets false, the same as for an error status.
                t.printStackTrace();
                ((IFeedbackCallback) context).onFeedback(false);
            }
        });
    }

    @Override
    public void registerPush(final Context context, String deviceId, String pushToken) {
        // No session token is sent. The device id and the push token go with fixed app and platform
        // values.
        service.registerPush(deviceId, "predeem", pushToken, "android").enqueue(new Callback<FirebaseRegistrationResponse>() {
            @Override
            public void onResponse(Call<FirebaseRegistrationResponse> call, Response<FirebaseRegistrationResponse> response) {
                // On a 2xx reply the listener gets the server's saved flag; an error status or a
                // failure gives false.
                if (response.isSuccessful()) {
                    ((IPushRegistrationCallback) context).onRegister(response.body().isSaved());
                } else {
                    ((IPushRegistrationCallback) context).onRegister(false);
                }
            }

            @Override
            public void onFailure(Call<FirebaseRegistrationResponse> call, Throwable t) {
                t.printStackTrace();
                ((IPushRegistrationCallback) context).onRegister(false);
            }
        });
    }

    @Override
    public void getProducts(final Context context, final IProductsCallback callback, final String placeId) {
        service.getProducts(preDeemToken, placeId).enqueue(new Callback<ProductListResponse>() {
            @Override
            public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                // On a 2xx reply the body is passed on as received; any other outcome calls
                // onError with no details.
                if (response.isSuccessful()) {
                    callback.onGetProducts(response.body());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<ProductListResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onError();
            }
        });
    }

    @Override
    public void modifyProducts(final Context context, List<Product> productList, String placeId) {
        // The whole list is sent in one request for the given place.
        service.modifyProducts(preDeemToken, productList, placeId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Only failures are reported: a 2xx reply whose success flag is true calls
                // nothing, so the listener hears back only when something went wrong.
                if (response.isSuccessful()) {
                    if (!response.body().isSuccess()) {
                        ((IProductsCallback) context).onError();
                    }
                } else {
                    ((IProductsCallback) context).onError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                ((IProductsCallback) context).onError();
            }
        });
    }

    @Override
    public void addProduct(final IProductsCallback callback, Product product, String placeId) {
        service.addProduct(preDeemToken, product, placeId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The HTTP status alone decides the result here; unlike modifyProducts, the body's
                // success flag is not checked.
                callback.onProductAdded(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Transport failures are not logged here, unlike in most other methods.
                callback.onProductAdded(false);
            }
        });
    }

    @Override
    public void sendReady(final IOrderCallback callback, String orderId, String msg) {
        // Uses the service's early-message request, sending the given text for that order.
        service.sendEarlyMessage(preDeemToken, orderId, msg).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // An error status reports false, like a transport failure.
                callback.onReadyMessageSent(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onReadyMessageSent(false);
            }
        });
    }

    @Override
    public void modifyShopDetails(final IModifyShopCallback callback, Context context,
                                  boolean takeoutPossible, double takeoutPrice, int takeoutDelay,
                                  boolean cardPaymentAvailable, boolean localPaymentAvailable, String position,
                                  boolean passive, boolean earlyPushSendAvailable, String defaultEarlyPushMessage,
                                  String placeId) {
        // The service takes placeId right after the token, ahead of the settings, while this
        // method receives it last.
        service.modifyPlaceDetails(preDeemToken,
                placeId,
                takeoutPossible,
                takeoutPrice,
                takeoutDelay,
                cardPaymentAvailable,
                localPaymentAvailable,
                position,
                passive,
                earlyPushSendAvailable,
                defaultEarlyPushMessage).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The listener learns only success or failure; the reply body is not passed on.
                if (response.isSuccessful()) {
                    callback.onModifyShop();
                } else {
                    callback.onModifyShopError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Failure is not logged; it ends in the same error callback as a non-2xx status.
                callback.onModifyShopError();
            }
        });
    }

    @Override
    public void checkVersion(final Context context, final ILoginCallback callback) {
        // No token is sent; the request carries the platform, this build's numeric version code
        // and a fixed app identifier.
        service.checkVersion("android", BuildConfig.VERSION_CODE, "predeem-Business").enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                // The body is passed without a status check, so an error status reaches
                // onCheckVersionResponse as null.
                callback.onCheckVersionResponse(response.body());
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                // A transport failure goes through the login error path with the generic message.
                callback.onLoginError(context.getResources().getString(R.string.unknown_error));
            }
        });
    }

    @Override
    public void shopDelay(IOrderCallback callback, String orderId, final int minutes) {
        // minutes is kept and handed back with the reply, so the listener knows which delay the
        // reply refers to.
        service.shopDelay(preDeemToken, orderId, minutes).enqueue(new Callback<DelayResponse>() {
            @Override
            public void onResponse(Call<DelayResponse> call, Response<DelayResponse> response) {
                // As in getOrders, an error status gives a null body here, while only a transport
                // failure goes to onNetworkError.
                callback.onShopDelay(response.body(), minutes);
            }

            @Override
            public void onFailure(Call<DelayResponse> call, Throwable t) {
                callback.onNetworkError();
            }
        });
    }

    @Override
    public void setPickupCoordinates(final ISetPickupCoordinatesCallback callback, double latitude, double longitude, String comment) {
        // The pickup point and its comment are sent; latitude and longitude are passed as given,
        // with no range check.
        service.setPickupCoordinates(preDeemToken, latitude, longitude, comment).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    callback.onCoordinatesSet();
                } else {
                    callback.onCoordinatesSetError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Failure is not logged and is reported like an error status.
                callback.onCoordinatesSetError();
            }
        });
    }

    @Override
    public void getShops(IGetShopsCallback callback) {
        // The reply is a list of Place, passed as received to onGetShops.
        service.getShops(preDeemToken).enqueue(new Callback<List<Place>>() {
            @Override
            public void onResponse(Call<List<Place>> call, Response<List<Place>> response) {
                if (response.isSuccessful()) {
                    callback.onGetShops(response.body());
                } else {
                    // An error status carries no exception, so a new Throwable with no message
                    // stands in for it; a transport failure passes the real cause.
                    callback.onGetShopsError(new Throwable());
                }
            }

            @Override
            public void onFailure(Call<List<Place>> call, Throwable t) {
                callback.onGetShopsError(t);
            }
        });
    }

    @Override
    public void updatePosition(Shop shop, Location location) {
        // The shop's id and the location's coordinates go in one request, so both objects must be
        // non-null.
        service.updateLocation(preDeemToken, shop.getId(), location.getLatitude(), location.getLongitude()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply is only logged and no listener is told, so callers cannot learn
                // whether the update succeeded.
                Log.d("LOCATION_UPDATE", "onResponse: ");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
