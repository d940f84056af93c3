/*
 * Converts "h:m:s,ms" text into a millisecond count through a companion function.
 */
package app.filepath

class TimestampParser {
    companion object {
        // Parses "hours:minutes:seconds,millis" into milliseconds
        fun parseTimestamp(timestamp: String): Long {
            val parts = timestamp.split(":")
            val hours = parts[0].toLong()
            val minutes = parts[1].toLong()
            val secondParts = parts[2].split(",")
            val seconds = secondParts[0].toLong()
            val millis = secondParts[1].toLong()
            val sixty = 60L
            // "01:02:03,004" gives ((1×60+2)×60+3)×1000+4 = 3,723,004. The part after the comma is
            // added unscaled, and missing parts throw.
            return ((hours * sixty + minutes) * sixty + seconds) * 1000 + millis
        }
    }
}
