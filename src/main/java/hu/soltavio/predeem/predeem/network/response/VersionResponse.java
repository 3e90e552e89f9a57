/*
 * Serializable holder for the version-check reply: whether the call succeeded and whether an
 * update is required. Both flags are false until they are set.
 */
package hu.soltavio.predeem.predeem.network.response;

import java.io.Serializable;

public class VersionResponse implements Serializable{
    private boolean success;
    private boolean updateRequired;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public void setUpdateRequired(boolean updateRequired) {
        this.updateRequired = updateRequired;
    }
}
