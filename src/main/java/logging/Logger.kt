/*
 * Fans out log calls: FOREST forwards each level to every tree in the trees array, which it reads
 * afresh on each call. The convenience methods on Tree route onto the abstract ones. Each tree
 * keeps its tag in a ThreadLocal, which setNextTag fills before a log call.
 */
package logging

object Logger {

	val FOREST = ForestTree()
	/**
	 * Volatile, so a replaced array is seen by all threads, and each call loops over whichever
	 * array it read. With the empty default, logging does nothing.
	 */
	@Volatile
	var trees = emptyArray<Tree>()

	abstract class Tree {
		val tagHolder = ThreadLocal<String>()
		abstract fun verbose(msg: String?, vararg args: Any?)
		abstract fun debug(msg: String?, vararg args: Any?)
		abstract fun warn(e: Throwable?)
		abstract fun warnWith(e: Throwable?, msg: String?)
		abstract fun errorWith(e: Throwable?, msg: String?, vararg args: Any?)
		abstract fun error(msg: String?, vararg args: Any?)

		fun warn(msg: String?) = warnWith(null, msg)
		fun errorWithMessage(e: Throwable?, msg: String?) = errorWith(e, msg)
		fun error(e: Throwable?) = errorWith(e, null)
		fun log(msg: String?) = debug(msg)
	}

	class ForestTree internal constructor() : Tree() {
		override fun verbose(msg: String?, vararg args: Any?) {
			for (tree in trees) {
				tree.verbose(msg, *args)
			}
		}

		override fun debug(msg: String?, vararg args: Any?) {
			for (tree in trees) {
				tree.debug(msg, *args)
			}
		}

		override fun warn(e: Throwable?) {
			for (tree in trees) {
				tree.warn(e)
			}
		}

		override fun warnWith(e: Throwable?, msg: String?) {
			for (tree in trees) {
				tree.warnWith(e, msg)
			}
		}

		override fun errorWith(e: Throwable?, msg: String?, vararg args: Any?) {
			for (tree in trees) {
				tree.errorWith(e,msg,*args)
			}
		}

		override fun error(msg: String?, vararg args: Any?) {
			for (tree in trees) {
				tree.error(msg,*args)
			}
		}

		// Sets the tag used by every tree for the next log call on this thread.
		fun setNextTag(tag: String?) {
			trees.forEach { it.tagHolder.set(tag) }
		}

	}

}
