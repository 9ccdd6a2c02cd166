package splash

import photo.translator.camera.translator.ocr.translateall.ui.AppLaunchActivity

/** The launch screen's listener for consent and for the billing client's premium restore. */
class ConsentCompleteListener(val activity: AppLaunchActivity)
