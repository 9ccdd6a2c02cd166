package app.compat

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/** View calls that exist from API 26 on. */
object ViewCompatHelper {
    /** Lets the view take focus, so the edit field can get the cursor and the keyboard. */
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun applyFocusSettings(view: View) {
        view.setFocusable(View.FOCUSABLE)
    }
}
