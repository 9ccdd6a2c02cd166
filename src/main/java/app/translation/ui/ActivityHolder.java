/*
 * Wraps a MainActivity as an ActivityProvider, holding it in the public field radar.
 */
package app.translation.ui;

import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity;
import provider.ActivityProvider;

public final class ActivityHolder implements ActivityProvider {

    public final MainActivity radar;

    public ActivityHolder(MainActivity activity) {
        this.radar = activity;
    }

}
