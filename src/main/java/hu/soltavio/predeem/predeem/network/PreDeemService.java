/*
 * Declares the Retrofit HTTP API that the shop-side client uses: version check and login, reading
 * orders, shops and products, editing products and place settings, acting on orders, feedback and
 * push registration. Each method returns an unexecuted Call that the caller must enqueue or
 * execute. Relative paths resolve against the base URL Retrofit was built with. Authenticated
 * endpoints take the session token in the Predeem-Token header, while checkVersion, login and
 * registerPush send no token. @FormUrlEncoded methods send their @Field values as a form body, and
 * @Body parameters are serialized by the configured converter.
 */
package hu.soltavio.predeem.predeem.network;

import hu.soltavio.predeem.predeem.login.model.LoginResponse;
import hu.soltavio.predeem.predeem.login.model.UserType;
import hu.soltavio.predeem.predeem.model.Order;
import hu.soltavio.predeem.predeem.model.OrderStatus;
import hu.soltavio.predeem.predeem.model.Place;
import hu.soltavio.predeem.predeem.model.Product;
import hu.soltavio.predeem.predeem.model.ProductListResponse;
import hu.soltavio.predeem.predeem.model.Shop;
import hu.soltavio.predeem.predeem.network.response.BaseResponse;
import hu.soltavio.predeem.predeem.network.response.DelayResponse;
import hu.soltavio.predeem.predeem.network.response.FeedbackResponse;
import hu.soltavio.predeem.predeem.network.response.FirebaseRegistrationResponse;
import hu.soltavio.predeem.predeem.network.response.VersionResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PreDeemService {

    @GET("updateRequired")
    Call<VersionResponse> checkVersion(@Query("os") String os, @Query("version") Integer versionInt, @Query("project") String project);

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("email") String username, @Field("password") String password, @Field("deviceId") String deviceId, @Field("deviceName") String deviceName);

    /**
     * The OrderStatus enum goes out as its converted string form, which is its toString() unless a
     * converter says otherwise.
     */
    @GET("order/shop")
    Call<List<Order>> getOrders(@Header("Predeem-Token") String token, @Query("orderStatus") OrderStatus orderStatus);

    /**
     * This overload sends no id query parameter, unlike the overload below it that names a shop.
     */
    @GET("place/shop")
    Call<Shop> getShopDetails(@Header("Predeem-Token") String token);

    @GET("place/shop")
    Call<Shop> getShopDetails(@Header("Predeem-Token") String token, @Query("id") String shopId);

    /**
     * getShops and getMyShops call the same path and differ only in the element type the response
     * is parsed into.
     */
    @GET("place/myShops")
    Call<List<Place>> getShops(@Header("Predeem-Token") String token);

    @GET("place/myShops")
    Call<List<Shop>> getMyShops(@Header("Predeem-Token") String token);

    @GET("place/products")
    Call<ProductListResponse> getProducts(@Header("Predeem-Token") String token, @Query("id") String shopId);

    /**
     * The product travels in the request body and the target shop id in the query string.
     */
    @POST("place/product")
    Call<BaseResponse> addProduct(@Header("Predeem-Token") String token, @Body Product product, @Query("id") String shopId);

    @POST("place/modifyProducts")
    Call<BaseResponse> modifyProducts(@Header("Predeem-Token") String token, @Body List<Product> products, @Query("id") String shopId);

    /**
     * Primitive fields are sent as their String.valueOf text, for example takeoutPrice 250.0
     * becomes "250.0" and passive false becomes "false".
     */
    @FormUrlEncoded
    @POST("place/modify")
    Call<BaseResponse> modifyPlaceDetails(@Header("Predeem-Token") String token, @Field("id") String shopId,
                                          @Field("isTakeoutPossible") boolean takeoutPossible, @Field("takeoutPrice") double takeoutPrice,
                                          @Field("takeoutDelay") int takeoutDelay, @Field("isCardPaymentAvailable") boolean isCardPaymentAvailable,
                                          @Field("isLocalPaymentAvailable") boolean isCashPaymentavailable, @Field("position") String position,
                                          @Field("passive") boolean passive, @Field("earlyPushSendAvailable") boolean earlyPushSendAvailable,
                                          @Field("defaultEarlyPushMessage") String defaultPushMessage);

    /**
     * This returns the raw ResponseBody, which the caller must close once it is read. A null
     * latitude or longitude field is left out of the form.
     */
    @FormUrlEncoded
    @POST("place/position")
    Call<ResponseBody> updateLocation(@Header("Predeem-Token") String token, @Field("id") String shopId, @Field("latitude") Double latitude, @Field("longitude") Double longitude);

    @FormUrlEncoded
    @POST("order/accept")
    Call<BaseResponse> acceptOrder(@Header("Predeem-Token") String token, @Field("id") String orderId);

    @FormUrlEncoded
    @POST("order/decline")
    Call<BaseResponse> declineOrder(@Header("Predeem-Token") String token, @Field("id") String orderId, @Field("message") String message);

    @FormUrlEncoded
    @POST("order/taken")
    Call<BaseResponse> handoutOrder(@Header("Predeem-Token") String token, @Field("id") String orderId);

    @FormUrlEncoded
    @POST("feedback")
    Call<FeedbackResponse> feedback(@Header("Predeem-Token") String token, @Field("message") String message);

    /**
     * This endpoint names its field orderId, while accept, decline and taken name theirs id.
     */
    @FormUrlEncoded
    @POST("order/shopDelay")
    Call<DelayResponse> shopDelay(@Header("Predeem-Token") String token, @Field("orderId") String orderId, @Field("minutes")int minutes);

    /**
     * An absolute URL overrides the base URL, so this request goes to the push endpoint rather
     * than under the API path.
     */
    @FormUrlEncoded
    @POST("https://server.example/pusher/push/register")
    Call<FirebaseRegistrationResponse> registerPush(@Field("deviceId") String deviceId, @Field("appIdentifier") String appIdentifier,
                                                    @Field("pushToken") String pushToken, @Field("type") String type);

    /**
     * The UserType enum is form-encoded through its string conversion.
     */
    @FormUrlEncoded
    @POST("order/rate")
    Call<BaseResponse> rate(@Header("Predeem-Token") String token, @Field("id") String orderId, @Field("rating") double rating, @Field("arrived") boolean arrived, @Field("type") UserType type);

    /**
     * No shop id is sent here, so only the token in the header identifies the caller.
     */
    @FormUrlEncoded
    @POST("place/setPickupCoordinates")
    Call<BaseResponse> setPickupCoordinates(@Header("Predeem-Token") String token, @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("place/sendEarlyMessage")
    Call<BaseResponse> sendEarlyMessage(@Header("Predeem-Token") String token, @Field("orderId") String orderId, @Field("message") String message);

}
