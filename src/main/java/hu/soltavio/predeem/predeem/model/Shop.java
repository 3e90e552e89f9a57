/*
 * Describes one shop as plain state with getters and setters and no logic: identity and type, map
 * position, order and takeover windows, rating, tags, pickup details, payment and takeout options,
 * and settings for early push messages, position refresh and geofence distance. Boxed fields such
 * as the time windows, coordinates and refresh rate can be null when unset, while primitive fields
 * fall back to 0 or false.
 */
package hu.soltavio.predeem.predeem.model;

public class Shop {
    private String id;
    private String name;
    /**
     * Boxed Long, so null means no value was set; callers must check before unboxing.
     */
    private Long orderStart;
    private Long orderEnd;
    /**
     * Null until set; unboxing a missing coordinate to double throws.
     */
    private Double latitude;
    private Double longitude;
    private Long takeoverStart;
    private Long takeoverEnd;
    /**
     * rating and ratingNumber default to 0 when absent, and nothing here tells that apart from a
     * real zero.
     */
    private float rating;
    private int ratingNumber;
    private String[] tags;
    private String pickupComment;
    /**
     * Separate from latitude and longitude; may be null when no pickup point is set.
     */
    private Coordinates pickupCoordinates;
    /**
     * Two flags in one declaration; their setters drop the is prefix, as in
     * setCardPaymentAvailable and setLocalPaymentAvailable.
     */
    private boolean isCardPaymentAvailable, isLocalPaymentAvailable;
    private String type;
    private boolean passive;
    private String defaultEarlyPushMessage;
    /**
     * Off by default; defaultEarlyPushMessage is a separate field and stays null until set.
     */
    private boolean earlyPushSendAvailable;
    /**
     * Boxed, so null is possible and distinct from 0.
     */
    private Long positionRefreshRate;

    public double getMaximumGeofenceDistance() {
        return maximumGeofenceDistance;
    }

    public void setMaximumGeofenceDistance(double maximumGeofenceDistance) {
        this.maximumGeofenceDistance = maximumGeofenceDistance;
    }

    /**
     * Primitive, so 0.0 when never set.
     */
    private double  maximumGeofenceDistance;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    private String currency;

    public double getTakeoutPrice() {
        return takeoutPrice;
    }

    public void setTakeoutPrice(double takeoutPrice) {
        this.takeoutPrice = takeoutPrice;
    }

    /**
     * Primitive double defaulting to 0.0, unlike Order's nullable takeoutFee.
     */
    private double takeoutPrice;

    public boolean isTakeoutPossible() {
        return takeoutPossible;
    }

    public void setTakeoutPossible(boolean takeoutPossible) {
        this.takeoutPossible = takeoutPossible;
    }

    /**
     * False unless set, so takeout is off by default.
     */
    private boolean takeoutPossible;

    public int getTakeoutDelay() {
        return takeoutDelay;
    }

    public void setTakeoutDelay(int takeoutDelay) {
        this.takeoutDelay = takeoutDelay;
    }

    /**
     * Plain int, 0 unless set; its unit is not fixed by this class.
     */
    private int takeoutDelay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getOrderStart() {
        return this.orderStart;
    }

    public void setOrderStart(Long orderStart) {
        this.orderStart = orderStart;
    }

    public Long getOrderEnd() {
        return this.orderEnd;
    }

    public void setOrderEnd(Long orderEnd) {
        this.orderEnd = orderEnd;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getTakeoverStart() {
        return takeoverStart;
    }

    public void setTakeoverStart(Long takeoverStart) {
        this.takeoverStart = takeoverStart;
    }

    public Long getTakeoverEnd() {
        return takeoverEnd;
    }

    public void setTakeoverEnd(Long takeoverEnd) {
        this.takeoverEnd = takeoverEnd;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getRatingNumber() {
        return ratingNumber;
    }

    public void setRatingNumber(int ratingNumber) {
        this.ratingNumber = ratingNumber;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this shop.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getPickupComment() {
        return pickupComment;
    }

    public Coordinates getPickupCoordinates() {
        return pickupCoordinates;
    }

    public boolean isCardPaymentAvailable() {
        return isCardPaymentAvailable;
    }

    public boolean isLocalPaymentAvailable() {
        return isLocalPaymentAvailable;
    }

    public void setPickupComment(String pickupComment) {
        this.pickupComment = pickupComment;
    }

    public void setPickupCoordinates(Coordinates pickupCoordinates) {
        this.pickupCoordinates = pickupCoordinates;
    }

    public void setCardPaymentAvailable(boolean cardPaymentAvailable) {
        isCardPaymentAvailable = cardPaymentAvailable;
    }

    public void setLocalPaymentAvailable(boolean localPaymentAvailable) {
        isLocalPaymentAvailable = localPaymentAvailable;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPassive() {
        return passive;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public String getDefaultEarlyPushMessage() {
        return defaultEarlyPushMessage;
    }

    public void setDefaultEarlyPushMessage(String defaultEarlyPushMessage) {
        this.defaultEarlyPushMessage = defaultEarlyPushMessage;
    }

    public boolean isEarlyPushSendAvailable() {
        return earlyPushSendAvailable;
    }

    public void setEarlyPushSendAvailable(boolean earlyPushSendAvailable) {
        this.earlyPushSendAvailable = earlyPushSendAvailable;
    }

    public Long getPositionRefreshRate() {
        return positionRefreshRate;
    }

    public void setPositionRefreshRate(Long positionRefreshRate) {
        this.positionRefreshRate = positionRefreshRate;
    }
}
