package app.adapters

import android.content.Context
import app.adapters.BaseGetawayAdapter.Companion.ViewType
import app.adapters.BaseGetawayAdapter.ContentObject
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import com.ixrivik.riserkit.model.mapping.Getaway
import timber.log.Timber

class GetawayAdapter(  userDataSource:UserRepository2,
                       localImageDataSource:LocalImageRepository2 ,
                       context:Context
                       ,onCreate:()->Unit) :
      BaseGetawayAdapter(userDataSource,localImageDataSource,context,onCreate){



    override fun setContent(
        id:Long,
        newGetaways: List<Getaway>
    ) {
        val newData = mutableListOf<ContentObject>()

        Timber.d("set content")
        // An empty list produces no header and no rows, leaving the adapter empty.
        if (newGetaways.isNotEmpty()) {
            newData.add(
                ContentObject(idFor(ViewType.TYPE_HEADER.name, 2),
                    ViewType.TYPE_HEADER,
                    nearbyLabel.format(newGetaways.size)
                )
            )
            // Rows are shown in ascending start time, while getaways below keeps the order the
            // caller passed in.
            val sortedGetaways = newGetaways.sortedWith(StartTimeComparator())
            sortedGetaways.forEach {
                newData.add(
                    ContentObject(
                        idFor(ViewType.TYPE_GETAWAY.name, it.id),
                        ViewType.TYPE_GETAWAY,
                        it
                    )
                )
            }
        }

        getaways = newGetaways
        items = newData
        notifyDataSetChanged()
    }
    class StartTimeComparator : Comparator<Getaway> {
        override fun compare(item: Getaway, compareItem: Getaway): Int {
            // compareValues places a null start time before any other value.
            return compareValues(item.startTime, compareItem.startTime)
        }

    }
}
