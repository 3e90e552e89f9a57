package hu.soltavio.predeem.predeem.network.response;

/**
 * Reply to PreDeemService.shopDelay.
 */
public class DelayResponse extends BaseResponse {
}
