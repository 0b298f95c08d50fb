/*
 * Fetches comments for an item of objectType through the implementer's onlineDataSource and passes
 * them to onSuccess in ascending timestamp order; fetch errors go straight to onError.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.Comment

import java.util.Comparator

interface CommentLoader<T : Commentable> {
    fun loadComments(
        itemId:Long,
        onSuccess: (List<Comment>) -> Unit,
        onError: (Error) -> Unit
    ){
        // Negative ids such as -1 skip the fetch and succeed with an empty list.
        if (itemId > -1)
            onlineDataSource.fetchItemComments(objectType,
                itemId,
                { sortedList -> onSuccess(sortedList.sortedWith(CommentTimestampComparator())) },
                onError)
        else onSuccess(listOf())
    }

    val onlineDataSource:GetawayApi
    val objectType: CommentableType

    class CommentTimestampComparator: Comparator<Comment>{
        override fun compare(a:Comment , b:Comment ):Int {
            return compareValues(a.timestamp,b.timestamp)
        }
    }
}
