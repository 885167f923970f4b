/*
 * Drives the LineLogin plugin through the bridge. A login call starts the sign-in screen for a
 * result, and the test hands a LineLoginResult back by hand, because Robolectric only records
 * started activities. Each test gets a fresh harness, and every reply is read from the WebView
 * after the loopers drain.
 */
package com.zalvator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineAuthenticationActivity;
import com.linecorp.linesdk.auth.LineLoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LineLoginPluginTest {
    private final BridgeHarness app = new BridgeHarness(true);

    /** Logs in; the intent that started the sign-in screen. */
    private Intent signIn() {
        app.call("LineLogin", "login", "{\"channelId\":\"1234567890\"}");
        // Takes the intent that the plugin started for a result; receiveResult is later given this
        // same intent so the result reaches the plugin's callback.
        return shadowOf(app.activity).getNextStartedActivityForResult().intent;
    }

    /** Logs in, then hands back what the sign-in screen returned; the reply. */
    private String login(int resultCode, LineLoginResult result) {
        shadowOf(app.activity).receiveResult(signIn(), resultCode,
                result == null ? null : LineAuthenticationActivity.newResultIntent(result));
        return app.lastReply();
    }

    @Test
    public void loginStartsTheSignInScreenAndResolvesTheProfile() {
        Intent signIn = signIn();
        assertEquals(LineAuthenticationActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("1234567890", signIn.getStringExtra(LineAuthenticationActivity.EXTRA_CHANNEL_ID));
        // Scopes arrive as enum names, so PROFILE is in upper case.
        assertEquals(Collections.singletonList("PROFILE"),
                signIn.getStringArrayListExtra(LineAuthenticationActivity.EXTRA_SCOPES));

        LineLoginResult success = new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile("U42", "Ana", Uri.parse("https://profile.example/ana.png")),
                new LineCredential(new LineAccessToken("token-1")), null);
        shadowOf(app.activity).receiveResult(signIn, Activity.RESULT_OK,
                LineAuthenticationActivity.newResultIntent(success));

        // The reply's JSON escapes each slash as \/, so the expected URL is written that way; the
        // four fields are taken from the profile and the credential.
        assertTrue(app.lastReply().contains("{\"userId\":\"U42\",\"displayName\":\"Ana\","
                + "\"pictureUrl\":\"https:\\/\\/profile.example\\/ana.png\",\"accessToken\":\"token-1\"}"));
    }

    @Test
    public void cancelAndMissingResultRejectCancelledAndAnErrorRejectsWithItsText() {
        assertTrue(login(Activity.RESULT_CANCELED,
                new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null)).contains("\"message\":\"cancelled\""));
        // A cancelled result and a missing result both reject as cancelled; only the error case
        // carries its own text.
        assertTrue(login(Activity.RESULT_CANCELED, null).contains("\"message\":\"cancelled\""));
        assertTrue(login(Activity.RESULT_CANCELED, new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR,
                null, null, new LineApiError("server down"))).contains("server down"));
    }

    @Test
    public void successWithoutProfileOrCredentialResolvesNullFields() {
        // A success with neither profile nor credential still resolves, with every field present
        // as JSON null rather than left out.
        assertTrue(login(Activity.RESULT_OK, new LineLoginResult(LineApiResponseCode.SUCCESS, null, null, null))
                .contains("{\"userId\":null,\"displayName\":null,\"pictureUrl\":null,\"accessToken\":null}"));
    }

    @Test
    public void missingOrEmptyChannelIdRejects() {
        assertTrue(app.call("LineLogin", "login", "{}").contains("channelId is required"));
        // An empty channel id is refused just like a missing one.
        assertTrue(app.call("LineLogin", "login", "{\"channelId\":\"\"}").contains("channelId is required"));
    }
}
