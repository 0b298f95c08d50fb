package app.datasource

import java.io.File

/**
 * Splits items by whether the file at their path exists; an item without a path counts as stale.
 */
object FileExistencePartitioner {
    fun <T> partition(items: List<T>, getPath: (T) -> String?): ResolvedItems<T> {
        val (valid, stale) = items.partition { item -> getPath(item)?.let { File(it).exists() } == true }
        return ResolvedItems(valid, stale)
    }
}
