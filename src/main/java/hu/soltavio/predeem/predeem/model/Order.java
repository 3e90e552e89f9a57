/*
 * Holds one order as read from JSON through Gson field names, and also serves as a regular row in
 * a list mixed with separators. Dates are kept as Date objects and turned into text by the format
 * helpers, each of which builds a new SimpleDateFormat in the default time zone. getPrice totals
 * the items and the optional fees, and addLateToDeliveryDate shifts the requested delivery time in
 * place.
 */
package hu.soltavio.predeem.predeem.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Order extends ListItem implements Serializable {

    /**
     * Possible paymentType codes; paymentType itself is a free String, so nothing here keeps it to
     * these two.
     */
    public static final String ON_THE_SPOT = "ONTHESPOT";
    public static final String BARION = "BARION";

    private boolean alreadySentEarlyMessage;

    public Double getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(Double extraFee) {
        this.extraFee = extraFee;
    }

    /**
     * Null means no extra fee, and getPrice then adds nothing for it.
     */
    private Double extraFee;
    private float customerDistance;

    public float getCustomerDistance() {
        return customerDistance;
    }

    public void setCustomerDistance(float customerDistance) {
        this.customerDistance = customerDistance;
    }

    /**
     * Gson uses this no-argument constructor, so deserialized orders also get the LIST_ITEM view
     * type.
     */
    public Order() {
        setViewType(ViewType.LIST_ITEM);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The JSON key is _id, not id.
     */
    @SerializedName("_id")
    private String id;

    private String currency;

    /**
     * Read from the JSON key status.
     */
    @SerializedName("status")
    private OrderStatus orderStatus;

    private Date date;
    private Date requestedDeliveryDate;
    private Date closedDate;
    private List<OrderItem> items;
    private Date deliveredTime;
    private boolean takeOut;
    private String comment;
    private int bankNote;
    private String paymentType;
    private String extraMessage;
    private String extraMessageTitle;
    private User user;
    private Place place;
    /**
     * Nullable like extraFee; a null takeout fee adds nothing to getPrice.
     */
    private Double takeoutFee;
    private String orderNumber;

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Date getDate() {
        return date;
    }

    public Date getRequestedDeliveryDate() {
        return this.requestedDeliveryDate;
    }

    public Date getClosedDate() {
        return closedDate;
    }

    public void setClosedDate(Date closedDate) {
        this.closedDate = closedDate;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public void setItems(List<OrderItem> items) {
        this.items = items;
    }

    public Date getDeliveredTime() {
        return deliveredTime;
    }

    public void setDeliveredTime(Date deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    /**
     * Day of the order date with a trailing dot, e.g. 2014.04.12.; date must not be null or format
     * throws.
     */
    public String getDateDateReadableDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.");
        return sdf.format(this.date);

    }

    /**
     * Requested delivery time of order, like 14:30
     */
    public String getRequestedDeliveryDateReadableHour() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(this.requestedDeliveryDate);
    }

    /**
     * Requested delivery day of order, like 2014.04.12.
     */
    public String getRequestedDeliveryDateDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.");
        return sdf.format(this.requestedDeliveryDate);
    }

    /**
     * Despite the name, this includes the day: a close on April 12 at 14:30 gives 04.12. 14:30.
     * closedDate must be set.
     */
    public String getClosedDeliveryDateReadableHour() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd. HH:mm");
        return sdf.format(this.closedDate);
    }

    public void setRequestedDeliveryDate(Date requestedDeliveryDate) {
        this.requestedDeliveryDate = requestedDeliveryDate;
    }

    /**
     * Moves requestedDeliveryDate by the given minutes by changing the Date object itself, so any
     * other reference to it sees the shift; 15 adds 900000 ms, and a negative value moves it
     * earlier. The product is int arithmetic, so values above 35791 overflow.
     */
    public void addLateToDeliveryDate(int minute) {
        requestedDeliveryDate.setTime(requestedDeliveryDate.getTime() + (minute * 60 * 1000));
    }

    /**
     * Adds price times quantity for each non-null item, then extraFee and takeoutFee when present;
     * e.g. an item at 500 with quantity 2, one at 300 with quantity 1 and a takeout fee of 100
     * give 1400. A null item list throws.
     */
    public double getPrice() {
        double price = 0;
        for (OrderItem oi : getItems()) {
            if (oi != null) {
                price += oi.getPrice() * Integer.valueOf(oi.getQuantity());
            }
        }

        if (getExtraFee() != null) {
            price += getExtraFee();
        }

        if (getTakeoutFee() != null) {
            price += getTakeoutFee();
        }

        return price;
    }


    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isTakeOut() {
        return takeOut;
    }

    public void setTakeOut(boolean takeOut) {
        this.takeOut = takeOut;
    }

    public int getBankNote() {
        return bankNote;
    }

    public void setBankNote(int bankNote) {
        this.bankNote = bankNote;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public boolean isAlreadySentEarlyMessage() {
        return alreadySentEarlyMessage;
    }

    public void setAlreadySentEarlyMessage(boolean alreadySentEarlyMessage) {
        this.alreadySentEarlyMessage = alreadySentEarlyMessage;
    }

    public String getExtraMessageTitle() {
        return extraMessageTitle;
    }

    public void setExtraMessageTitle(String extraMessageTitle) {
        this.extraMessageTitle = extraMessageTitle;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public Double getTakeoutFee() {
        return takeoutFee;
    }

    public void setTakeoutFee(Double takeoutFee) {
        this.takeoutFee = takeoutFee;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
