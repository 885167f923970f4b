/*
 * The constructor sets device features and clears static payload state before the activity is
 * built and resumed, because both are read while the activity starts. After that, call posts one
 * JSON message per plugin method, and lastReply drains the loopers until the bridge's answer has
 * been evaluated in the WebView.
 */
package com.zalvator.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.getcapacitor.MessageHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity under Robolectric and calls its plugins as the web layer does. */
final class BridgeHarness {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final WebView webView;
    /**
     * Counts up on every call, so each message this harness posts carries a new callback id,
     * starting at 1.
     */
    private int callbackId;

    /** The NFC and HCE features are set first, since the NFC manager is cached per context. */
    BridgeHarness(boolean nfc) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_NFC, nfc);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, nfc);
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.android.webview";
        webViewPackage.versionName = "120.0";
        // Gives the shadow WebView a current package with a version name, so startup code that
        // inspects it finds one.
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        // A new process holds no payload; the static one would outlive the previous test.
        CardHceService.setPayloadUrl(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.getBridge().getWebView();
    }

    /** Posts a call and returns the reply that the bridge sends back to the WebView. */
    String call(String pluginId, String methodName, String options) {
        // options is pasted in as raw JSON text, so it must be a valid object such as {}; pluginId
        // and methodName are not escaped either.
        String message = "{\"callbackId\":\"" + (++callbackId) + "\",\"pluginId\":\"" + pluginId
                + "\",\"methodName\":\"" + methodName + "\",\"options\":" + options + "}";
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(message);
        return lastReply();
    }

    /** Runs what the plugin thread and then the main thread have queued; the last reply. */
    String lastReply() {
        // Every live non-main looper is drained before the main looper, so work a plugin queued
        // off the main thread and the reply it posts back both run before the script is read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last evaluated script is returned; earlier ones from the same call are not
        // kept.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
