// Stand-ins for OkHttp's Platform (OkHttp is not in this build): the TLS hooks Jdk9Platform overrides, and the ALPN protocol names to offer.
package app.platform

import javax.net.ssl.SSLSocket

open class Platform {
    /** Sets up ALPN on [sslSocket]; the base platform has none. */
    open fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<String>) {
    }

    /** The protocol ALPN chose; the base platform has none. */
    open fun getSelectedProtocol(sslSocket: SSLSocket): String? = null
}

object ProtocolUtils {
    /** The protocols ALPN can offer: all but HTTP/1.0, which ALPN has no name for. */
    @JvmStatic
    fun filterProtocols(protocols: List<String>): List<String> = protocols.filter { it != "http/1.0" }
}
