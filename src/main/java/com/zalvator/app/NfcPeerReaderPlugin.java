/*
 * Reads a URL from a card or device tapped against this one and reports it through events instead
 * of a call result. `startReader` turns on reader mode for NFC-A and NFC-B, with the platform NDEF
 * check skipped and a one-second presence check, and routes each discovered tag to
 * `onTagDiscovered`. That method delegates the APDU exchange to `CardApduReader`. It then emits
 * "peerCardRead" with the URL, or "peerCardError" with a reason of "no-card" or "io". The
 * `reading` flag lets `disableReader` run safely more than once. It runs on `stopReader` and on
 * every pause, so the caller must start the reader again after a resume.
 */
package com.zalvator.app;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.IOException;

/**
 * Lets the device read another card over ISO-DEP.
 *
 * The inverse of {@link NfcHcePlugin}: where that plugin makes the device impersonate
 * a card, this one makes the device read a card tapped onto it, using reader mode to
 * receive the tag callback.
 */
@CapacitorPlugin(name = "NfcPeerReader")
public class NfcPeerReaderPlugin extends Plugin {
    private static final String TAG = "NfcPeerReader";

    private static final String EVENT_READ = "peerCardRead";
    private static final String EVENT_ERROR = "peerCardError";

    private static final String CODE_NFC_DISABLED = "nfc-disabled";
    private static final String CODE_UNAVAILABLE = "unavailable";

    /**
     * "no-card" covers both a tag without ISO-DEP and a card that produced no URL, and "io" covers
     * a failed exchange.
     */
    private static final String REASON_NO_CARD = "no-card";
    private static final String REASON_IO = "io";

    /** Presence-check interval in ms. */
    private static final int PRESENCE_CHECK_DELAY_MS = 1000;

    /**
     * Volatile because `disableReader` may run on a different thread from the one that set it in
     * `startReader`.
     */
    private volatile boolean reading = false;

    @PluginMethod
    public void startReader(PluginCall call) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getContext());
        Activity activity = getActivity();
        if (adapter == null || activity == null) {
            // The error codes let the web side tell a missing adapter apart from NFC being
            // switched off.
            call.reject("NFC is not available on this device", CODE_UNAVAILABLE);
            return;
        }
        if (!adapter.isEnabled()) {
            call.reject("NFC is disabled", CODE_NFC_DISABLED);
            return;
        }

        Bundle options = new Bundle();
        options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, PRESENCE_CHECK_DELAY_MS);

        int flags = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;
        // Reader-mode callbacks arrive off the main thread, so the blocking APDU exchange in
        // `onTagDiscovered` does not stall the UI.
        adapter.enableReaderMode(activity, this::onTagDiscovered, flags, options);
        reading = true;
        call.resolve();
    }

    @PluginMethod
    public void stopReader(PluginCall call) {
        disableReader();
        call.resolve();
    }

    private void onTagDiscovered(Tag tag) {
        // `IsoDep.get` returns null for tags without ISO-DEP, such as plain NFC-A tags that cannot
        // carry the tag application.
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            notifyError(REASON_NO_CARD);
            return;
        }
        try {
            String url = CardApduReader.readCardUrl(isoDep);
            // A null result means the card rejected the AID, an APDU failed, or no URI record was
            // found. All three are reported as "no-card".
            if (url == null) {
                notifyError(REASON_NO_CARD);
                return;
            }
            JSObject result = new JSObject();
            result.put("url", url);
            notifyListeners(EVENT_READ, result);
        } catch (IOException error) {
            Log.w(TAG, "readCardUrl failed", error);
            notifyError(REASON_IO);
        }
    }

    private void notifyError(String reason) {
        JSObject result = new JSObject();
        result.put("reason", reason);
        notifyListeners(EVENT_ERROR, result);
    }

    private void disableReader() {
        // The flag is cleared before the adapter and activity checks, so a later call will not
        // retry even if disabling was skipped.
        if (!reading) return;
        reading = false;
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getContext());
        Activity activity = getActivity();
        if (adapter == null || activity == null) return;
        try {
            adapter.disableReaderMode(activity);
        } catch (RuntimeException error) {
            Log.w(TAG, "disableReaderMode failed", error);
        }
    }

    @Override
    protected void handleOnPause() {
        super.handleOnPause();
        // Reader mode is dropped on pause, and nothing here turns it back on when the activity
        // resumes.
        disableReader();
    }
}
