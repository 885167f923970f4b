/*
 * Gives the web layer control over card emulation and keeps the emulator's payload in step with
 * the activity lifecycle. `startEmulation` checks for HCE support and that NFC is on. It then
 * stores the trimmed URL, hands it to the static payload in `CardHceService`, and asks the system
 * to prefer that service. `stopEmulation` clears the flag, the URL and the payload, and drops the
 * preference. On every pause the preference is released, and the payload is also cleared unless
 * `persistInBackground` was requested. On resume, if a URL is still active, both are restored.
 */
package com.zalvator.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "NfcHce")
public class NfcHcePlugin extends Plugin {
    private static final String TAG = "NfcHce";

    /**
     * The flag is static, so it outlives this plugin instance, much like the service's payload. It
     * is reset only by `stopEmulation` or by the next `startEmulation`.
     */
    private static boolean persistInBackground = false;

    /** The URL the foreground HCE session is currently broadcasting, or null. */
    private String activeUrl = null;

    @PluginMethod
    public void isSupported(PluginCall call) {
        JSObject result = new JSObject();
        // "supported" reports the HCE system feature and "enabled" whether the adapter exists and
        // is on, so the caller can tell "cannot" apart from "turned off".
        result.put("supported", hasHceFeature());
        result.put("enabled", isNfcEnabled());
        call.resolve(result);
    }

    @PluginMethod
    public void startEmulation(PluginCall call) {
        String url = call.getString("url");
        if (url == null || url.trim().isEmpty()) {
            call.reject("url is required");
            return;
        }

        if (!hasHceFeature()) {
            call.reject("HCE is not supported on this device");
            return;
        }

        if (!isNfcEnabled()) {
            call.reject("NFC is disabled");
            return;
        }

        // `Boolean.TRUE.equals` treats a null from `getBoolean` as false.
        persistInBackground = Boolean.TRUE.equals(call.getBoolean("persistInBackground", false));
        // The URL is trimmed once and kept, so `handleOnResume` reapplies exactly the string that
        // was first installed.
        activeUrl = url.trim();
        CardHceService.setPayloadUrl(activeUrl);
        applyPreferredService(true);
        call.resolve();
    }

    @PluginMethod
    public void stopEmulation(PluginCall call) {
        persistInBackground = false;
        activeUrl = null;
        CardHceService.setPayloadUrl(null);
        applyPreferredService(false);
        call.resolve();
    }

    @PluginMethod
    public void isEmulating(PluginCall call) {
        JSObject result = new JSObject();
        // This reads the service's payload, not `activeUrl`. After a pause without persistence it
        // reports false even though `activeUrl` is still set, until the next resume.
        result.put("emulating", CardHceService.isEmulating());
        call.resolve(result);
    }

    private boolean hasHceFeature() {
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    private boolean isNfcEnabled() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getContext());
        return adapter != null && adapter.isEnabled();
    }

    private void applyPreferredService(boolean preferred) {
        Activity activity = getActivity();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getContext());
        // If there is no activity or adapter, the preference step is skipped without error, but
        // the payload set by the caller stays in place.
        if (activity == null || adapter == null) {
            return;
        }

        try {
            CardEmulation emulation = CardEmulation.getInstance(adapter);
            if (preferred) {
                emulation.setPreferredService(
                    activity,
                    new ComponentName(getContext(), CardHceService.class)
                );
            } else {
                emulation.unsetPreferredService(activity);
            }
        } catch (IllegalStateException | UnsupportedOperationException | SecurityException error) {
            // Failures are logged and swallowed, so start, stop and the lifecycle hooks still
            // complete.
            Log.w(TAG, (preferred ? "setPreferredService" : "unsetPreferredService") + " failed", error);
        }
    }

    @Override
    protected void handleOnResume() {
        super.handleOnResume();
        // After `stopEmulation` the URL is null, so a resume has nothing to restore.
        if (activeUrl == null) return;
        CardHceService.setPayloadUrl(activeUrl);
        applyPreferredService(true);
    }

    @Override
    protected void handleOnPause() {
        super.handleOnPause();
        // The preference is bound to the activity, so it is released on every pause, even when the
        // payload is kept.
        applyPreferredService(false);
        // With persistence the payload stays set, so `CardHceService` keeps answering SELECT and
        // READ BINARY while the app is in the background.
        if (persistInBackground) return;
        CardHceService.setPayloadUrl(null);
    }
}
