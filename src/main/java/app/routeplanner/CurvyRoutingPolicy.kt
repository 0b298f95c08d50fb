/*
 * Decides whether curvy routing is available from the user type, the route profile, a lock flag
 * and the account creation time; the lock check compares that time with a UTC cutoff computed once
 * when the object loads.
 */
package app.routeplanner

import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.util.RouteProfile
import com.ixrivik.util.RouteProfile.Companion.CurvatureProfile
import com.ixrivik.util.RouteProfile.Companion.SuperCurvatureProfile

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

import timber.log.Timber

object CurvyRoutingPolicy {
    /**
     * Accounts created after this date (UTC) fall under the curvy-routing lock for basic users.
     */
    private val basicUserCutoffDate: Date = GregorianCalendar(TimeZone.getTimeZone("UTC"))
        .apply { set(2026, Calendar.MAY, 4, 0, 0, 0); set(Calendar.MILLISECOND, 0) }
        .time

    private fun isCurvyRoutingLocked(
        lockCurvyRoutingForBasic: Boolean,
        userCreatedAt: Date?
    ): Boolean {
        Timber.d("isCurvyRoutingLocked: lockCurvyRoutingForBasic=>$lockCurvyRoutingForBasic; userCreatedAt = $userCreatedAt")
        // A null creation time never locks, and after is strict, so a creation time equal to the
        // cutoff is not locked.
        return lockCurvyRoutingForBasic &&
            userCreatedAt != null &&
            userCreatedAt.after(basicUserCutoffDate)
    }

    fun isCurvyRoutingAvailable(
        userType: UserType,
        navigationProfile: RouteProfile,
        lockCurvyRoutingForBasic: Boolean,
        userCreatedAt: Date?
    ): Boolean {
        if (userType != UserType.BASIC) {
            return false
        }

        // For a BASIC user, SuperCurvatureProfile gives true, CurvatureProfile gives true only
        // when locked, and any other profile gives false.
        return when {
            navigationProfile == SuperCurvatureProfile -> true

            else ->
            isCurvyRoutingLocked(lockCurvyRoutingForBasic, userCreatedAt) &&
                    navigationProfile == CurvatureProfile
        }
    }
}
