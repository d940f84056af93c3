/*
 * Contract for recording and checking whether a showcase key was already shown.
 */
package showcase

interface ShownStore {
    fun wasShown(showCaseKey: String?): Boolean
    fun markShown(showCaseKey: String?)
}
