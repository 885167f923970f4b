// Stand-in for the LINE SDK (no registry here serves it): the profile of a signed-in user.
package com.linecorp.linesdk;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable here; the SDK's profile is Parcelable and also holds a status message.
 */
public class LineProfile implements Serializable {
    private final String userId;
    private final String displayName;
    /** Kept as text, since Uri is not Serializable. */
    private final String pictureUrl;

    public LineProfile(String userId, String displayName, Uri pictureUrl) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl != null ? pictureUrl.toString() : null;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPictureUrl() {
        return pictureUrl != null ? Uri.parse(pictureUrl) : null;
    }
}
