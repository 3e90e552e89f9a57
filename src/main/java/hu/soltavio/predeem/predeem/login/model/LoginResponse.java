package hu.soltavio.predeem.predeem.login.model;

/**
 * Reply to PreDeemService.login. A refused sign-in has success false and the server's message.
 */
public class LoginResponse {
    private boolean success;
    private String message;
    private String accessToken;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
