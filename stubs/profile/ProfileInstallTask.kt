// Stand-in for profileinstaller's delayed install task (not in this build): a Robolectric host has no ART to take a profile, so running it installs nothing.
package profile

import android.content.Context

class ProfileInstallTask(@JvmField val context: Context, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // no ART profile to install on this host
    }
}
