// Stand-in for Play Billing's internal immutable-list copy.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzai {
    private zzai() {
    }

    public static <E> List<E> zzj(Collection<? extends E> elements) {
        return Collections.unmodifiableList(new ArrayList<E>(elements));
    }
}
