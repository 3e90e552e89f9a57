/*
 * Declares the results the login screen receives: a login response, an error message and the
 * version check result.
 */
package hu.soltavio.predeem.predeem.login.callbacks;

import hu.soltavio.predeem.predeem.login.model.LoginResponse;
import hu.soltavio.predeem.predeem.network.response.VersionResponse;

public interface ILoginCallback {
    void onLoginResponse(LoginResponse loginResponse);

    void onLoginError(String msg);

    void onCheckVersionResponse(VersionResponse versionResponse);
}
