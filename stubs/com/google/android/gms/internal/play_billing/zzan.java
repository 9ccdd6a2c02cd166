// Stand-in for Play Billing's internal "first element or default" helper.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public final class zzan {
    private zzan() {
    }

    public static <T> T zza(Iterable<? extends T> iterable, T defaultValue) {
        Iterator<? extends T> iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }
}
