/* Stand-in for the Facebook SDK (a sign-in and share service, not rebuilt here): see ShareDialog. */
package com.facebook;

public class AccessToken {
    private static AccessToken current = null;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    /** Null until a sign-in sets a token. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Only sets the field; the SDK also caches and broadcasts it.
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
