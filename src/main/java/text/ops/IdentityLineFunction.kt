/*
 * A function object that returns each line unchanged, as a no-op transform.
 */
package text.ops

object IdentityLineFunction : (String) -> String {
    override fun invoke(line: String): String = line
}
