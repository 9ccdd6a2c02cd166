/*
 * A Comparator whose ordering is chosen by kind. It orders camera sizes by area, map entries by
 * natural key order, byte arrays by length then content, files by two orderings taken from another
 * class, and languages by name, ignoring case.
 */
package app.runner

import android.util.Size
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import java.io.File
import photo.translator.camera.translator.ocr.translateall.db.Language
import kotlin.collections.Map.Entry

class SortComparator(@JvmField val kind: Int) : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int = when (kind) {
        0 -> {
            // size by area (width * height)
            val sa = a as Size
            val sb = b as Size
            // Areas are multiplied as Long, so large sizes cannot overflow Int, and signum turns
            // the difference into -1, 0 or 1.
            java.lang.Long.signum(
                sa.width.toLong() * sa.height.toLong() - sb.width.toLong() * sb.height.toLong()
            )
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val ea = a as Entry<Comparable<Any>, Any>
            @Suppress("UNCHECKED_CAST")
            val eb = b as Entry<Comparable<Any>, Any>
            val keyComparator = java.util.Map.Entry.comparingByKey<Comparable<Any>, Any>()
            keyComparator.compare(ea, eb)
        }
        2 -> {
            val ba = a as ByteArray
            val bb = b as ByteArray
            // Shorter arrays sort first. For equal lengths, the first differing byte is compared
            // as a signed value: 0x7F minus 0x80 gives 127 - (-128) = 255, so the array holding
            // 0x80 sorts first.
            if (ba.size != bb.size) {
                ba.size - bb.size
            } else {
                var r = 0
                for (i in ba.indices) {
                    if (ba[i] != bb[i]) {
                        r = ba[i] - bb[i]
                        break
                    }
                }
                r
            }
        }
        3 -> CrashlyticsReportPersistence.c(a as File, b as File)
        4 -> CrashlyticsReportPersistence.a(a as File, b as File)
        else -> {
            val la = a as Language
            val lb = b as Language
            la.languageName.compareTo(lb.languageName, ignoreCase = true)
        }
    }

}
