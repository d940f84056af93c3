/*
 * Holds a Matcher and a nullable group list that starts unset.
 */
package text.ops

import java.util.regex.Matcher

class MatchResultHolder(val matcher: Matcher, input: String) {
    var groupValues: RegexGroupList? = null
}
