// Stand-in access to SwipeDismissBehavior's package-private drag helper, which Material's settle runnable (copied as DeferredTask kind 2) reads from inside this package.
package com.google.android.material.behavior;

import androidx.customview.widget.ViewDragHelper;

public final class SwipeDismissAccess {
    private SwipeDismissAccess() {
    }

    public static ViewDragHelper viewDragHelper(SwipeDismissBehavior<?> behavior) {
        return behavior.viewDragHelper;
    }
}
