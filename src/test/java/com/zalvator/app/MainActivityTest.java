/*
 * Checks that all three plugins are registered and can be reached by name, using one cheap call
 * each.
 */
package com.zalvator.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersTheThreePluginsAndEachAnswersByName() {
        BridgeHarness app = new BridgeHarness(true);

        assertTrue(app.call("NfcHce", "isEmulating", "{}").contains("\"success\":true"));
        assertTrue(app.call("NfcPeerReader", "stopReader", "{}").contains("\"success\":true"));
        // A login with no channel id is rejected, which still proves the plugin was found.
        assertTrue(app.call("LineLogin", "login", "{}").contains("channelId is required"));
    }
}
