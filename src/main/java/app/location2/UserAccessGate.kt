/*
 * Decides whether a user may use a gated feature, based on the current user type. resolveAccess
 * gives PRO and AMBASSADOR everything. BASIC is granted only Subscription and PremiumPointF and is
 * restricted from the other five points. Every other user type is granted. checkAccess turns that
 * result into one of two callbacks, and setUserType changes the answer for every later call.
 */
package app.location2

import com.ixrivik.riserkit.model.mapping.UserType

class UserAccessGate(private var userType: UserType) {
    sealed class GatedPoint {
        object OfflineMaps : GatedPoint()
        object PremiumPointB : GatedPoint()
        object TripRewind : GatedPoint()
        object Subscription : GatedPoint()
        object PremiumPointE : GatedPoint()
        object PremiumPointF : GatedPoint()
        object PremiumPointG : GatedPoint()
    }

    sealed interface AccessResult {
        object Granted : AccessResult
        object Restricted : AccessResult
    }

    fun resolveAccess(point: GatedPoint): AccessResult {
        return when (userType) {
            UserType.PRO -> AccessResult.Granted
            UserType.AMBASSADOR -> AccessResult.Granted
            UserType.BASIC -> {
                // This when over the sealed class is exhaustive, so adding a GatedPoint breaks
                // compilation until BASIC handles it.
                when (point) {
                    GatedPoint.OfflineMaps -> AccessResult.Restricted
                    GatedPoint.PremiumPointB -> AccessResult.Restricted
                    GatedPoint.TripRewind -> AccessResult.Restricted
                    GatedPoint.PremiumPointE -> AccessResult.Restricted
                    GatedPoint.PremiumPointG -> AccessResult.Restricted

                    GatedPoint.Subscription -> AccessResult.Granted
                    GatedPoint.PremiumPointF -> AccessResult.Granted
                }
            }
            else -> AccessResult.Granted
        }
    }

    /**
     * Exactly one callback runs, synchronously on the caller's thread: the conversion screen when
     * access is restricted, otherwise the continuation.
     */
    fun checkAccess(point: GatedPoint, showProConversionScreen: () -> Unit, continueWithoutScreen: () -> Unit) {
        when (resolveAccess(point)) {
            AccessResult.Granted -> {
                continueWithoutScreen()
            }
            AccessResult.Restricted -> {
                showProConversionScreen()
            }
        }
    }

    fun setUserType(newUserType: UserType){
        this.userType = newUserType
    }

    fun getUserType() = this.userType
}
