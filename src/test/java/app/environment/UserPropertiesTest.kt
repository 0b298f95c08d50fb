package app.environment

import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.UserProperty
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in user's data reaching the tracker's recorders as user properties. */
@RunWith(RobolectricTestRunner::class)
class UserPropertiesTest {

    @Test
    fun theSignedInUsersDataIsSetAsUserPropertiesAndOthersAreIgnored() {
        val env = RiserKitEnvironment.current
        env.userPreferences.saveSession("t", User(id = 9, accountType = "basic"), "r", "")
        val seen = mutableMapOf<Any, Any?>()
        env.eventTracker.registerRecorders(listOf(object : EventRecorder {
            override fun userId(id: String?) { seen["userId"] = id }
            override fun trackingId(id: String?) { seen["trackingId"] = id }
            override fun setProperty(propertyKey: UserProperty, value: Any?) { seen[propertyKey] = value }
            override fun recordEvent(event: UserEvent) = true
        }))

        env.updateUserData(User(id = 10, tripsCount = 99))
        assertEquals(emptyMap<Any, Any?>(), seen)

        env.updateUserData(User(id = 9, tripsCount = 4, accountType = "pro", tId = "tid-9").apply { followersCount = 2 })
        assertEquals("9", seen["userId"])
        assertEquals("tid-9", seen["trackingId"])
        assertEquals("4", seen[UserProperty.NUMBER_TRIPS])
        assertEquals("2", seen[UserProperty.NUMBER_FOLLOWER])
        assertEquals("pro", seen[UserProperty.USERTYPE])
        assertEquals("pro", env.userPreferences.userType)
    }
}
