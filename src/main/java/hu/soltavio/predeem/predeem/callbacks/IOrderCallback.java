package hu.soltavio.predeem.predeem.callbacks;

import hu.soltavio.predeem.predeem.model.ListItem;
import hu.soltavio.predeem.predeem.model.OrderStatus;
import hu.soltavio.predeem.predeem.network.response.BaseResponse;
import hu.soltavio.predeem.predeem.network.response.DelayResponse;

import java.util.List;

/**
 * Listener for order requests. onShopDelay also receives the minutes of delay, and onOrderStatusChanged
 * receives the status.
 */
public interface IOrderCallback {
    void onNetworkError();

    void onGetOrder(List<? extends ListItem> response);

    void onOrderStatusChanged(BaseResponse response, OrderStatus status);

    void onShopDelay(DelayResponse response, int minutes);

    void onFeedback();

    void onRate(BaseResponse response);

    void onReadyMessageSent(boolean sent);
}
