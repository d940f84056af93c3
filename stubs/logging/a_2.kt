// Stand-in for a second obfuscated copy of the Timber-like logging facade (a = debug); it hands
// every call on to logging.Logger.FOREST.
package logging

class a_2 {
    object a {
        fun a(msg: String?, vararg args: Any?) = Logger.FOREST.debug(msg, *args)
    }
}
