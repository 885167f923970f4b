/*
 * Starts a LINE login flow from a Capacitor call and answers that same call once the login
 * activity returns. `login` checks `channelId`, builds a login intent that asks only for the
 * profile scope, and launches it through `startActivityForResult`, which names `onLineResult` as
 * its callback. Capacitor then passes the saved call and the activity result to `onLineResult`.
 * That method resolves with the profile and token fields on success, and otherwise rejects with
 * "cancelled" or an error description.
 */
package com.zalvator.app;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import org.json.JSONObject;

import java.util.Arrays;

@CapacitorPlugin(name = "LineLogin")
public class LineLoginPlugin extends Plugin {

    @PluginMethod
    public void login(PluginCall call) {
        String channelId = call.getString("channelId");
        // An empty `channelId` is rejected just like a missing one, so the SDK is never handed a
        // blank channel.
        if (channelId == null || channelId.isEmpty()) {
            call.reject("channelId is required");
            return;
        }

        try {
            Intent intent = LineLoginApi.getLoginIntent(
                getContext(),
                channelId,
                new LineAuthenticationParams.Builder()
                    .scopes(Arrays.asList(Scope.PROFILE))
                    .build()
            );
            // The string must match the name of the `@ActivityCallback` method below, so renaming
            // either one alone breaks delivery of the result.
            startActivityForResult(call, intent, "onLineResult");
        } catch (Exception e) {
            call.reject("Failed to start LINE login: " + e.getMessage());
        }
    }

    @ActivityCallback
    private void onLineResult(PluginCall call, ActivityResult activityResult) {
        // No saved call means there is nobody left to answer, so the result is dropped.
        if (call == null) return;

        Intent data = activityResult.getData();
        // A result with no data intent gets the same "cancelled" rejection as the CANCEL branch,
        // so the caller sees one cancel message either way.
        if (data == null) {
            call.reject("cancelled");
            return;
        }

        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

        switch (result.getResponseCode()) {
            case SUCCESS:
                LineProfile profile = result.getLineProfile();
                LineCredential credential = result.getLineCredential();

                JSObject ret = new JSObject();
                // Each field falls back to JSON null rather than being left out, so a successful
                // result always carries all four keys.
                ret.put("userId", profile != null ? profile.getUserId() : JSONObject.NULL);
                ret.put("displayName", profile != null ? profile.getDisplayName() : JSONObject.NULL);
                ret.put("pictureUrl", profile != null && profile.getPictureUrl() != null
                    ? profile.getPictureUrl().toString() : JSONObject.NULL);
                ret.put("accessToken", credential != null && credential.getAccessToken() != null
                    ? credential.getAccessToken().getTokenString() : JSONObject.NULL);

                call.resolve(ret);
                break;

            case CANCEL:
                call.reject("cancelled");
                break;

            default:
                // Every other response code rejects with the SDK error's text when there is one,
                // or with a fixed fallback message.
                LineApiError error = result.getErrorData();
                call.reject(error != null ? error.toString() : "LINE login failed");
                break;
        }
    }
}
