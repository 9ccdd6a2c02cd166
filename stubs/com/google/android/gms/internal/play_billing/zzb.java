// Stand-in for Play Billing's internal logging and response-bundle helpers.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {
    private zzb() {
    }

    public static void zzj(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzl(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The bundle's RESPONSE_CODE: 0 when absent, ERROR (6) for no bundle or a value that is not an int. */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        zzk(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The bundle's DEBUG_MESSAGE, or "". */
    public static String zzg(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }
}
