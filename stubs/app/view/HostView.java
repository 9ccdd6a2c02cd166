// Stand-in for the library view holder the merged callback removes a pending runnable from.
package app.view;

import android.view.View;

public class HostView {
    public final View container;

    public HostView(View container) {
        this.container = container;
    }
}
