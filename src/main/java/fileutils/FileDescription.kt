package fileutils

import java.io.File

/**
 * A file as the log lines name it: its name and size.
 */
fun File.describe(): String = "$name (${length()} bytes)"
