/*
 * Lazily walks a file or directory tree as a Sequence, emitting each directory's contents before
 * the directory itself because the direction is fixed to bottom-up. The iterator keeps a stack of
 * nodes, one per open directory; the top node hands out its entries one at a time, a subdirectory
 * entry gets its own node pushed, and an exhausted node is popped. A start path that is neither a
 * file nor a directory gives an empty sequence.
 */
package app.io

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileWalkDirection

class FileTreeWalk(private val start: File) : Sequence<File> {

    private val direction: FileWalkDirection = FileWalkDirection.BOTTOM_UP
    private val maxDepth: Int = Int.MAX_VALUE

    /**
     * Each call builds a fresh iterator with its own stack, so the sequence can be walked again
     * from the start.
     */
    override fun iterator(): Iterator<File> { return FileTreeIterator() }

    abstract class TreeNode(val root: File) {
        abstract fun next(): File?
    }

    abstract class DirNode(root: File) : TreeNode(root)

    inner class FileTreeIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<TreeNode>()

        init {
            if (start.isDirectory) stack.push(directoryNode(start))
            else if (start.isFile) stack.push(FileNode(start))
            else done()
        }

        // Walk the stack of nodes until one of them yields a file.
        override fun computeNext() {
            while (true) {
                val node = stack.peek()
                if (node == null) {
                    done()
                    return
                }
                val file = node.next()
                if (file == null) {
                    stack.pop()
                } else if (file == node.root || !file.isDirectory || stack.size >= maxDepth) {
                    // A directory node returns its own root last; matching it here emits the
                    // directory instead of pushing a new node for it again and looping forever. A
                    // stack already maxDepth deep also emits subdirectories without entering them.
                    setNext(file)
                    return
                } else {
                    stack.push(directoryNode(file))
                }
            }
        }

        /**
         * Emits the root first, then its children; if listing returns null it is tried again on
         * the next call.
         */
        inner class TopDownDirNode(root: File) : DirNode(root) {
            private var rootVisited = false
            private var children: Array<File>? = null
            private var childIndex = 0

            override fun next(): File? {
                // Yield root node
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }

                // List children on first use
                if (children == null) children = root.listFiles()

                // Yield children one by one
                if (children != null) {
                    if (childIndex < children!!.size) {
                        return children!![childIndex++]
                    }
                }
                return null
            }
        }

        /**
         * Emits every listed child, then the root once, then null so the walker pops this node.
         */
        inner class BottomUpDirNode(root: File) : DirNode(root) {
            private var rootVisited = false
            private var children: Array<File>? = null
            private var childIndex = 0
            private var failed = false

            override fun next(): File? {
                // List children on first use
                if (!failed && children == null) {
                    children = root.listFiles()
                    // A null listing, as for an unreadable directory or an I/O error, is not
                    // retried, and the directory itself is still emitted.
                    if (children == null) failed = true
                }

                // Yield children one by one
                if (children != null) {
                    if (childIndex < children!!.size) {
                        return children!![childIndex++]
                    }
                }

                // Yield root node
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                return null
            }
        }

        inner class FileNode(root: File) : TreeNode(root) {
            private var visited = false

            override fun next(): File? {
                if (!visited) {
                    visited = true
                    return root
                }
                return null
            }
        }

        fun directoryNode(root: File): DirNode {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirNode(root)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirNode(root)
            }
        }

    }

}
