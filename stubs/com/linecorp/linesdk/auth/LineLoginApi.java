// Stand-in for the LINE SDK (no registry here serves it): starts the sign-in screen and reads its result.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public final class LineLoginApi {
    private LineLoginApi() {}

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.scopes) {
            scopes.add(scope.name());
        }
        return new Intent(context, LineAuthenticationActivity.class)
            .putExtra(LineAuthenticationActivity.EXTRA_CHANNEL_ID, channelId)
            .putStringArrayListExtra(LineAuthenticationActivity.EXTRA_SCOPES, scopes);
    }

    /**
     * A null intent throws here, unlike the LINE SDK, which returns an internal-error result.
     */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return (LineLoginResult) intent.getSerializableExtra(LineAuthenticationActivity.EXTRA_RESULT);
    }
}
