/*
 * Counts every reported exception but keeps only the first maxErrors, wrapping each kept one in a
 * FileSystemException that names the current path when one is set.
 */
package unnamed

import java.nio.file.FileSystemException
import java.nio.file.Path

internal class ErrorCollector(private val maxErrors: Int = 64) {
  val errors = mutableListOf<Exception>()
  var path: Path? = null
  var errorCount = 0
    private set

  fun addError(exception: Exception) {
    errorCount++
    if (errors.size < maxErrors) {
      val ex: Exception = path?.let { FileSystemException(it.toString()).initCause(exception) as FileSystemException } ?: exception
      errors.add(ex)
    }
  }

  fun resolvePath(name: Path): Unit {
    path = when (path) {
      null -> null
      else -> path!!.resolve(name)
    }
  }

  fun exitPath(name: Path): Unit {
    // Calls must pair with resolvePath, so leaving any name other than the last path segment
    // throws, as does any exit while path is null.
    require(name == path?.fileName)
    path = path?.parent
  }
}
