package hu.soltavio.predeem.predeem.network.response;

/**
 * Reply to PreDeemService.feedback.
 */
public class FeedbackResponse extends BaseResponse {
}
