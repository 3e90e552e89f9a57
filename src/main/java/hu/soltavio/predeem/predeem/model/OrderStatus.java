package hu.soltavio.predeem.predeem.model;

/**
 * Status of an order. Retrofit sends the name as the orderStatus query, and Gson reads it from the
 * order's "status" field.
 */
public enum OrderStatus {
    PENDING,
    ACCEPTED,
    DELIVERED,
    DECLINED,
    REMOVED,
    CLOSED
}
