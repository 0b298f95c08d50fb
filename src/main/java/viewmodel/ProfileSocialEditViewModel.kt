/*
 * Converts between the short social-link values a user edits and the absolute URLs stored through
 * UserRepository. user() loads a User and turns each stored URL back into its short form: the path
 * after a Facebook, Instagram or YouTube host, or the website without its scheme. updateUser()
 * goes the other way, normalising each field through buildSocialUrl or buildWebsiteUrl, which
 * return null for blank or unusable input. The isValid methods call the same builders, so a
 * non-blank field passes validation only if it would be saved as a non-null URL.
 */
package viewmodel

import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.ViewModel
import com.ixrivik.riserkit.model.mapping.User
import app.datasource.UserRepository
import timber.log.Timber
import java.net.URLDecoder
import java.net.URLEncoder

class ProfileSocialEditViewModel(private val userRepository: UserRepository) : ViewModel() {

    companion object

    private fun buildSocialUrl(baseUrl: String, url: String?): String? {
        if (url.isNullOrBlank()) {
            // We may allow this in the UI, because the field is not required
            return null
        }
        val urlPart = url.trim()
            .replace("^https?://".toRegex(RegexOption.IGNORE_CASE), "") // Remove scheme
            .replace(("^([a-z0-9-]+\\.)*" + Regex.escape(baseUrl.removePrefix("https://").removePrefix("http://").removePrefix("www.")) + "(?=/|$)").toRegex(RegexOption.IGNORE_CASE), "") // Remove host i.e. www.facebook.com or m.facebook.com
            .replace("^/+".toRegex(), "") // Remove leading slash
            .replace("/+$".toRegex(), "") // Remove trailing slash

        val encodedUrl = try {
            // The whole remainder is encoded as one segment, so an inner slash becomes "%2F" and a
            // space becomes "+".
            URLEncoder.encode(urlPart, Charsets.UTF_8.name())
        } catch (e: Exception) {
            Timber.w(e, "Failed to encode URL")
            return null
        }
        return "$baseUrl/$encodedUrl/".replace("(?<!:)//+".toRegex(), "/").takeIf { Patterns.WEB_URL.matcher(it).matches() }
    }

    private fun buildWebsiteUrl(url: String?): String? {
        if (url.isNullOrBlank()) {
            // We may allow this in the UI, because the field is not required
            return null
        }
        // The limit of 2 splits only at the first slash, so index 0 is the host and index 1, if
        // present, is the full path.
        val urlParts = url.trim()
            .replace("^https?://".toRegex(RegexOption.IGNORE_CASE), "") // Remove scheme
            .replace("^/+".toRegex(), "") // Remove leading slash
            .replace("/+$".toRegex(), "") // Remove trailing slash
            .split("/", limit = 2)
        val host = urlParts[0]
        val path = if (urlParts.size > 1) {
            urlParts[1].split("/").map { part ->
                try {
                    // Encode each path segment
                    URLEncoder.encode(part, Charsets.UTF_8.name())
                } catch (e: Exception) {
                    // A single null makes the path below null, so the URL is then built from the
                    // host alone.
                    null // Segment could not be encoded
                }
            }.takeUnless { it.contains(null) }?.joinToString("/") // Drop the path if any segment could not be encoded
        } else {
            null
        }
        val builtUrl = buildString {
            append("https://")
            append(host)
            if (!path.isNullOrEmpty()) {
                append("/")
                append(path)
                append("/")
            }
        }
        return builtUrl.replace("(?<!:)//+".toRegex(), "/").takeIf { Patterns.WEB_URL.matcher(it).matches() }
    }

    fun isValidFacebookUrl(url: String?): Boolean {
        // Blank counts as valid because updateUser saves it as null.
        return url.isNullOrBlank() || buildSocialUrl("https://www.facebook.com", url) != null
    }

    fun isValidInstagramUrl(url: String?): Boolean {
        return url.isNullOrBlank() || buildSocialUrl("https://www.instagram.com", url) != null
    }

    fun isValidYoutubeUrl(url: String?): Boolean {
        return url.isNullOrBlank() || buildSocialUrl("https://www.youtube.com", url) != null
    }

    fun isValidWebsiteUrl(url: String?): Boolean {
        return url.isNullOrBlank() || buildWebsiteUrl(url) != null
    }

    /**
     * Blank link fields are saved as null by the builders, and an empty note is saved as null,
     * though a note of only spaces is kept.
     */
    suspend fun updateUser(userId: Long, updateInfo: UpdateInfo) {
        userRepository.updateUserSocialInfo(
            userId = userId,
            lastname = updateInfo.lastname,
            firstname = updateInfo.firtname,
            homebase = updateInfo.homebase,
            introduction = updateInfo.note?.takeIf { it.isNotEmpty() },
            facebookUrl = buildSocialUrl("https://www.facebook.com", updateInfo.facebook),
            instagramUrl = buildSocialUrl("https://www.instagram.com", updateInfo.instagram),
            youtubeUrl = buildSocialUrl("https://www.youtube.com", updateInfo.youtube),
            webUrl = buildWebsiteUrl(updateInfo.web),
        )
    }

    /**
     * equals and hashCode compare all nine fields, including the private userId, in the same way a
     * data class would.
     */
    class UpdateInfo(
        private val userId: Long,
        val firtname: String,
        val lastname: String,
        val homebase: String?,
        val note: String?,
        val facebook: String?,
        val instagram: String?,
        val youtube: String?,
        val web: String?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateInfo) return false
            return !(userId != other.userId ||
                    firtname != other.firtname ||
                    lastname != other.lastname ||
                    homebase != other.homebase ||
                    note != other.note ||
                    facebook != other.facebook ||
                    instagram != other.instagram ||
                    youtube != other.youtube ||
                    web != other.web)
        }

        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + firtname.hashCode()
            result = 31 * result + lastname.hashCode()
            result = 31 * result + (homebase?.hashCode() ?: 0)
            result = 31 * result + (note?.hashCode() ?: 0)
            result = 31 * result + (facebook?.hashCode() ?: 0)
            result = 31 * result + (instagram?.hashCode() ?: 0)
            result = 31 * result + (youtube?.hashCode() ?: 0)
            result = 31 * result + (web?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UpdateInfo(userId=$userId, firtname=$firtname, lastname=$lastname, homebase=$homebase, note=$note, facebook=$facebook, instagram=$instagram, youtube=$youtube, web=$web)"
        }
    }

    private fun extractPathFromHost(url: String, expectedHost: String): String? {
        return parseUri(url)?.let { uri ->
            uri.host?.let { host ->
                if (host.contains(expectedHost)) {
                    // removeSurrounding strips the slash only when it is at both ends, so "/name/"
                    // yields "name" but "/name" is returned unchanged.
                    uri.path?.removeSurrounding("/")
                } else {
                    null
                }
            }
        }
    }

    private fun parseUri(url: String): Uri? {
        // A URL that fails the WEB_URL check yields null, so its social field is shown as null
        // instead of the stored value.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            return null
        }
        try {
            return Uri.parse(url)
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse url from $url")
            return null
        }
    }

    private fun toUpdateInfo(user: User): UpdateInfo {
        return UpdateInfo(
            user.id,
            user.firstname,
            user.lastname,
            user.homebase,
            user.note,
            facebook = user.facebookUrl?.let { extractPathFromHost(it, "facebook.com") },
            instagram = user.instagramUrl?.let { extractPathFromHost(it, "instagram.com") },
            youtube = user.youtubeUrl?.let { extractPathFromHost(it, "youtube.com") },
            web = user.websiteUrl?.let { runCatching { URLDecoder.decode(it, Charsets.UTF_8.name()) }.getOrDefault(it) }?.replace("^https?://".toRegex(RegexOption.IGNORE_CASE), "")
        )
    }

    suspend fun user(userId: Long): UpdateInfo {
        return toUpdateInfo(userRepository.getUser(userId, true))
    }
}
