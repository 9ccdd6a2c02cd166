/*
 * Sets and reads the ALPN protocol on SSL sockets through the SSLParameters application protocols
 * and getApplicationProtocol, APIs of Java 9 and later. supportsAlpn reports whether the running
 * runtime offers them.
 */
package app.platform

import javax.net.ssl.SSLSocket

class Jdk9Platform : Platform() {

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<String>
    ) {
        // Changes to these parameters take effect only once they are written back to the socket at
        // the end.
        val sslParameters = sslSocket.sslParameters

        val filteredProtocols = ProtocolUtils.filterProtocols(protocols).toTypedArray()
        sslParameters.applicationProtocols = filteredProtocols

        sslSocket.sslParameters = sslParameters
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return try {
            sslSocket.applicationProtocol.let {
                // An empty string means no protocol was negotiated, and it is reported as null,
                // the same as a missing value.
                if (it.isNullOrEmpty()) {
                    null
                } else {
                    it
                }
            }
        } catch (e: UnsupportedOperationException) {
            // the underlying socket implementation does not support ALPN
            null
        }
    }

    companion object {
        @JvmStatic
        val supportsAlpn: Boolean = run {
            val targetClass = SSLSocket::class.java

            // Java 9 and later expose ALPN; without a parsable version, probe for the method itself
            val backportedAndroidValue = System.getProperty("java.specification.version")
                ?.let { it.toIntOrNull() }

            // A version of "11" parses to 11 and gives true, while "1.8" fails to parse, so the
            // result then depends on whether getApplicationProtocol exists.
            if (backportedAndroidValue != null) {
                backportedAndroidValue >= 9
            } else {
                try {
                    targetClass.getMethod("getApplicationProtocol")
                    true
                } catch (e: NoSuchMethodException) {
                    false
                }
            }
        }
    }
}
