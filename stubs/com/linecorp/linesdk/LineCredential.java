// Stand-in for the LINE SDK (no registry here serves it): the credential of a signed-in user.
package com.linecorp.linesdk;

import java.io.Serializable;

public class LineCredential implements Serializable {
    private final LineAccessToken accessToken;

    /**
     * The SDK's also holds granted scopes.
     */
    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
