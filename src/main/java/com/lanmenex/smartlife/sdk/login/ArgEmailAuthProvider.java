/*
 * Collects an email and password into the public params map under the keys "email" and "password";
 * every other account operation comes from the base provider.
 */
package com.lanmenex.smartlife.sdk.login;

import com.lanmenex.smartlife.sdk.ArgLoginManager;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;

import java.util.HashMap;
import java.util.Map;

public class ArgEmailAuthProvider extends ArgBaseAuthProvider {

    public Map<String, Object> params;

    public ArgEmailAuthProvider(String username, String password) {
        this.params = new HashMap<>();
        this.params.put("email", username);
        this.params.put("password",password);
    }

    @Override
    public void authenticate(ArgLoginManager loginManager, AuthProviderListener<ArgAuthorization> listener) {
        super.authenticate(loginManager, listener);

    }
}
