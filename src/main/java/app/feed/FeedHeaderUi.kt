/*
 * Immutable value holder for header fields; followersCount is stored as text, and avatarUrl may be
 * null.
 */
package app.feed

data class FeedHeaderUi(
    val userId: Long,
    val name: String,
    val userType: String,
    val followersCount: String,
    val avatarUrl: String?
)
