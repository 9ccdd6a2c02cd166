package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The in-app update type the remote config asks for: normal, flexible, immediate or force. */
object UpdateConfig {
    @JvmStatic
    fun getUpdateType(): String = FirebaseRemoteConfig.getInstance().getString("IN_APP_UPDATE_TYPE")
}
