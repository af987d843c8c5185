package unnamed

import java.io.File
import java.util.ArrayDeque

/**
 * Lazily walks the files below [root], starting with [root] itself.
 *
 * @property direction Order of traversal - [WalkDirection.TOP_DOWN] or [WalkDirection.BOTTOM_UP].
 * @property enterFilter The predicate deciding which directories are entered.
 * @property leaveAction The callback which is executed when a directory is left.
 * @property failAction The callback invoked with the directory and the error when its
 *                      contents cannot be listed.
 * @property maxDepth Maximum depth of directory traversal. A value of `1` will only visit
 *                    files and directories located in [root], plus [root] itself.
 */
internal class FileWalkSequence(
    private val root: File,
    private val direction: WalkDirection = WalkDirection.TOP_DOWN,
    private val enterFilter: ((File) -> Boolean)?,
    private val leaveAction: ((File) -> Unit)?,
    private val failAction: ((File, ScopedFile) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE,
) : Sequence<File> {

    /**
     * No filter or callbacks, and unlimited depth.
     */
    constructor(root: File, direction: WalkDirection) : this(root, direction, null, null, null)

    /**
     * Returns an iterator walking through files.
     */
    override fun iterator(): Iterator<File> = WalkIterator()

    private abstract class WalkState(val root: File) {
        abstract fun step(): File?
    }

    private abstract class DirectoryState(file: File) : WalkState(file)

    /** Internal iterator class, containing all logic */
    private inner class WalkIterator : AbstractIterator<File>() {
        /** State stack for traversal, elements are subsequent nested directories and files */
        private val stack = ArrayDeque<WalkState>()

        init {
            // A root that is neither a directory nor a file, e.g. a missing path, gives an empty
            // sequence.
            if (root.isDirectory) {
                stack.push(directoryState(root))
            } else if (root.isFile) {
                stack.push(SingleFileState(root))
            } else {
                done()
            }
        }

        override fun computeNext() {
            val nextFile = gotoNext()
            if (nextFile != null)
                setNext(nextFile)
            else
                done()
        }

        private fun directoryState(rootDir: File): DirectoryState {
            return when (direction) {
                WalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                WalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        /** Returns the next file to visit, descending into directories up to [maxDepth]. */
        private fun gotoNext(): File? {
            while (true) {
                val topState = stack.peek() ?: return null
                val file = topState.step()
                // A finished state is popped and its parent resumes.
                if (file == null) {
                    stack.pop()
                    continue
                }
                // A state's own root is returned, not pushed again. stack.size counts entered
                // directories, so with maxDepth 1 the subdirectories of root are returned without
                // being entered.
                if (file == topState.root || !file.isDirectory || stack.size >= maxDepth) {
                    return file
                }
                stack.push(directoryState(file))
            }
        }

        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            var rootVisited = false
            var fileList: Array<out File>? = null
            var fileIndex = 0
            var failed = false

            override fun step(): File? {
                // Step 1: Check the enter filter, list the entries and report a failure
                if (!failed && fileList == null) {
                    val filter = enterFilter
                    // A rejected directory is neither returned nor listed, and leaveAction is not
                    // called.
                    if (filter != null && !filter(root)) return null
                    fileList = root.listFiles()
                    if (fileList == null) {
                        failAction?.invoke(root, ScopedFile(root, reason = "Cannot list files in a directory"))
                        // Stops the listing from being retried. The directory itself is still
                        // returned, then left.
                        failed = true
                    }
                }
                // Step 2: Iterate over entries
                fileList?.let { files ->
                    if (fileIndex < files.size) {
                        val file = files[fileIndex++]
                        return file
                    }
                }
                // Step 3: Visit root after all entries, and leave
                if (!rootVisited) {
                    // Bottom-up order puts the directory after all its entries. The next step
                    // calls leaveAction and ends the state.
                    rootVisited = true
                    return root
                } else {
                    leaveAction?.invoke(root)
                    return null
                }
            }
        }

        /**
         * Yields root exactly once.
         */
        private inner class SingleFileState(file: File) : WalkState(file) {
            var rootVisited = false

            override fun step(): File? {
                return if (rootVisited) {
                    null
                } else {
                    rootVisited = true

                    root
                }
            }
        }

        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            var rootVisited = false
            var fileList: Array<File>? = null
            var fileIndex = 0

            override fun step(): File? {
                // Step 1: Visit root, unless the enter filter rejects it
                if (!rootVisited) {
                    val filter = enterFilter
                    // A rejected directory is skipped whole: not returned, not listed, not left.
                    if (filter != null && !filter(root)) return null
                    rootVisited = true
                    return root
                }
                // Leave and go up if all entries have been visited
                if (fileList?.let { fileIndex >= it.size } == true) {
                    leaveAction?.invoke(root)
                    return null
                }
                // Step 2: Prepare file list, check for errors, get entry and iterate
                val files = fileList
                    ?: root.listFiles().also {
                        fileList = it
                        if (it == null) failAction?.invoke(root, ScopedFile(root, reason = "Cannot list files in a directory"))
                    }
                // Entries come in listFiles order, which the platform leaves unspecified. A null
                // listing ends the state after failAction.
                if (files != null && fileIndex < files.size) return files[fileIndex++]
                leaveAction?.invoke(root)
                return null
            }
        }
    }
}
