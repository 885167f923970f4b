/*
 * Starts the Capacitor bridge activity with three plugins, registered before super.onCreate
 * because the bridge is built there.
 */
package com.zalvator.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(NfcHcePlugin.class);
        registerPlugin(NfcPeerReaderPlugin.class);
        registerPlugin(LineLoginPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
