// Stand-in for an obfuscated Timber-like logging facade (a = debug, b = error, f = tag for the next
// call); it hands every call on to logging.Logger.FOREST.
package xc

import logging.Logger

class a_2 {
    object a {
        fun a(msg: String?, vararg args: Any?) = Logger.FOREST.debug(msg, *args)
        fun b(msg: String?, vararg args: Any?) = Logger.FOREST.error(msg, *args)
        fun f(tag: String?) = Logger.FOREST.setNextTag(tag)
    }
}
