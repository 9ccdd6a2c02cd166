package camera

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The camera screen's navigation argument (what Safe Args would generate): source is "main" for
 * the live camera, or the uri of a picked image to translate.
 */
data class CameraFragmentArgs(val source: String) : NavArgs {
    companion object {
        /** Read by navArgs(); a bundle without the argument opens the live camera. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader
            return CameraFragmentArgs(bundle.getString("source") ?: "main")
        }
    }
}
