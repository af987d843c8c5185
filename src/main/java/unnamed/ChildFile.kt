/*
 * ChildFile is a BaseFile that adds no members and passes path, type and name straight through.
 */
package unnamed

import java.io.File

public class ChildFile(path: File, type: File? = null, name: String? = null): BaseFile(path, type, name)
