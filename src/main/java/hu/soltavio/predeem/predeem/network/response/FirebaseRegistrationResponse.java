package hu.soltavio.predeem.predeem.network.response;

/**
 * Reply of the push server to PreDeemService.registerPush.
 */
public class FirebaseRegistrationResponse {
    private boolean saved;

    public boolean isSaved() {
        return saved;
    }
}
