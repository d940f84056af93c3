/*
 * Output stream exposing its backing array uncopied; only the first size() bytes are valid.
 */
package app.io

import java.io.ByteArrayOutputStream

class ExposedByteArrayOutputStream: ByteArrayOutputStream(8192 + 1) {
    fun getBuffer(): ByteArray {
        return buf
    }
}
