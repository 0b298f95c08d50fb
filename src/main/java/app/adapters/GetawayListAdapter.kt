/*
 * Builds the sectioned rows of a getaway list for one user. A create row always comes first,
 * followed by up to three sections: invited upcoming getaways, upcoming getaways the user attends
 * or created, and getaways that started in the past. Each section has a header showing its count,
 * and its getaways are sorted by start time. Row ids come from the base class's idFor, keyed by
 * row type and id. The result replaces items and getaways before a full refresh.
 */
package app.adapters

import android.content.Context
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import com.ixrivik.riserkit.model.mapping.Getaway
import app.adapters.BaseGetawayAdapter.Companion.ViewType
import timber.log.Timber
import java.util.Date

class GetawayListAdapter(
    userDataSource: UserRepository2,
    localImageDataSource: LocalImageRepository2,
    context: Context,
    onCreate: () -> Unit
) : BaseGetawayAdapter(userDataSource, localImageDataSource, context, onCreate) {

    /**
     * Sorts by start time, earliest first; the other two comparators order the same way.
     */
    class InvitedGetawayComparator : Comparator<Getaway> {

        override fun compare(left: Getaway, right: Getaway): Int {
            return compareValues(left.startTime, right.startTime)
        }
    }

    class AttendingGetawayComparator : Comparator<Getaway> {

        override fun compare(left: Getaway, right: Getaway): Int {
            return compareValues(left.startTime, right.startTime)

        }
    }

    class PastGetawayComparator : Comparator<Getaway> {
        override fun compare(left: Getaway, right: Getaway): Int {
            return compareValues(left.startTime, right.startTime)
        }
    }


    /**
     * Three passes over newGetaways fill the section lists; an empty section gets neither a header
     * nor rows.
     */
    override fun setContent(userId: Long,
        newGetaways: List<Getaway>) {

        val newItems: ArrayList<ContentObject> = arrayListOf()

        val tree = Timber
        tree.d("set content")
        tree.d("getaways %s", items.size)

        // Always add the create header
        newItems
            .add(ContentObject(idFor("TYPE_CREATE_GETAWAY", 1), ViewType.TYPE_CREATE_GETAWAY))

        // Show the "Invited" section first.
        // Make a list of all upcoming trips that the user is invited to, then sort by trip start date.

        val invitedGetaways: ArrayList<Getaway> = ArrayList()
        for (getaway in newGetaways) {
            // Date() is read anew for each getaway, so "now" moves slightly during the loop.
            if (getaway.invited.contains(userId) && getaway.startTime.after(Date())) {
                invitedGetaways.add(getaway)
            }
        }

        // Creating a list of all upcoming trips that the user is attending or has created
        val attendingGetaways: ArrayList<Getaway> = ArrayList()

        for (getaway in newGetaways) {
            // Being the creator or an attendee qualifies; an invitation alone does not.
            if (getaway.attendees.contains(userId) || getaway.userId == userId) {
                if (getaway.startTime.after(Date())) {
                    attendingGetaways.add(getaway)
                }
            }
        }

        // Creating a list of all trips that started in the past
        val pastGetaways: ArrayList<Getaway> = ArrayList()
        for (getaway in newGetaways) {
            // Membership is not checked here, so every getaway that started before now is listed
            // as past.
            if (getaway.startTime.before(Date())) {
                pastGetaways.add(getaway)
            }
        }

        if (invitedGetaways.isNotEmpty()) {

            // The label serves as a format pattern with the section's count as its argument. The
            // second key argument, 1, 2 or 3, keeps each section's header id distinct.
            newItems.add(
                    ContentObject(idFor("TYPE_HEADER", 1), ViewType.TYPE_HEADER,
                    String.format(
                            invitationsLabel,
                        invitedGetaways.size))
            )
            for (getaway in invitedGetaways.sortedWith(InvitedGetawayComparator())) {
                // Every section calls idFor with the same arguments for a given getaway.
                newItems
                    .add(ContentObject(idFor("TYPE_GETAWAY", getaway.id), ViewType.TYPE_GETAWAY,
                        getaway))
            }
        }
        if (attendingGetaways.isNotEmpty()) {

            newItems.add(
                    ContentObject(idFor("TYPE_HEADER", 2), ViewType.TYPE_HEADER,
                    String.format(
                        upcomingLabel,
                        attendingGetaways.size))
            )

            for (getaway in attendingGetaways.sortedWith(AttendingGetawayComparator())) {
                newItems.add(
                    ContentObject(idFor("TYPE_GETAWAY", getaway.id), ViewType.TYPE_GETAWAY,
                        getaway))
            }
        }
        if (pastGetaways.isNotEmpty()) {

            newItems.add(
                    ContentObject(idFor("TYPE_HEADER", 3), ViewType.TYPE_HEADER,
                    String.format(pastLabel,
                        pastGetaways.size))
            )

            for (getaway in pastGetaways.sortedWith(PastGetawayComparator())) {
                newItems.add(
                    ContentObject(idFor("TYPE_GETAWAY", getaway.id), ViewType.TYPE_GETAWAY,
                        getaway)
                )
            }
        }

        // Both fields are set before notifyDataSetChanged, so the refresh sees the new state.
        getaways = newGetaways

        items = newItems

        notifyDataSetChanged()

    }

}
