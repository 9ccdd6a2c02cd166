// Stand-in for the CameraX type the copied use-case dispatcher posts camera state through and reports failed captures with (CameraX is not in this build); nothing implements it.
package holder

import androidx.lifecycle.LiveData

interface ImageResult {
    val liveData: LiveData<*>
}
