// Stand-in for the LINE SDK (no registry here serves it): the sign-in screen. With no LINE server to
// reach, it shows its layout and finishes as cancelled.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.databinding.LinesdkActivityLineauthenticationBinding;

public class LineAuthenticationActivity extends Activity {
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_RESULT = "loginResult";

    /** The result intent that hands a sign-in's outcome back to the caller. */
    public static Intent newResultIntent(LineLoginResult result) {
        return new Intent().putExtra(EXTRA_RESULT, result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LinesdkActivityLineauthenticationBinding.inflate(getLayoutInflater()).getRoot());
        setResult(RESULT_CANCELED, newResultIntent(
            new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null)));
        finish();
    }
}
