package enums

import status.StatusNames

object EnumHashes {
    /**
     * The hash of a status code, taken from its name as an enum constant's would be.
     */
    fun hashOf(status: Int): Int = StatusNames.nameOf(status).hashCode()
}
