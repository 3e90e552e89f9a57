package hu.soltavio.predeem.predeem.network.response;

/**
 * Reply of the backend's actions: whether the action was done.
 */
public class BaseResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
