// Stand-in for the LINE SDK (no registry here serves it): the access token of a signed-in user.
package com.linecorp.linesdk;

import java.io.Serializable;

public class LineAccessToken implements Serializable {
    private final String tokenString;

    /**
     * The SDK's token also carries expiry.
     */
    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
