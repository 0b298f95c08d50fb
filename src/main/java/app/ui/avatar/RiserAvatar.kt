package app.ui.avatar

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.Transformation
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.BadgeTransformation
import com.ixrivik.util.CircleTransformation
import com.ixrivik.util.DensityUtils

/**
 * Avatar component for user avatars.
 *
 * Shows a placeholder image when no URL is given, otherwise loads the image with Coil
 * and adds the badge overlay via transformation.
 *
 * @param name Resolved avatar URL, or null/blank for placeholder
 * @param modifier Layout modifier
 * @param userId Optional; when provided, avatar is clickable to open profile
 * @param userType User type string (BASIC, AMBASSADOR, PRO, etc.)
 * @param borderWidth Border width in px (default 1 dp)
 * @param size Badge size in px (default 14 dp)
 */
@Composable
fun RiserAvatar(
    name: String?,
    modifier: Modifier = Modifier,
    userId: Long? = null,
    userType: String = UserType.BASIC.key,
    borderWidth: Int = DensityUtils.dpToPx(1),
    size: Int = DensityUtils.dpToPx(14)
) {
    // Captured during composition so the click lambda can start the profile screen without reading
    // a composition local.
    val context = LocalContext.current

    // Wrap with click handler if userId is provided
    val clickableModifier = if (userId != null) {
        // Click handling is added only when a user id is given; otherwise the avatar is inert.
        Modifier.clickable {
            openProfile(context, userId)
        }
    } else {
        Modifier
    }
    // The caller's modifier comes first, so its size and padding also bound the clickable area.
    val avatarModifier = modifier.then(clickableModifier)

    // Check if we have a URL/name
    if (name.isNullOrBlank()) {
        // Render placeholder with badge if applicable
        val badgeRes = when (userType) {
            // Only AMBASSADOR and PRO map to a badge; any other type string, including unknown
            // ones, shows no badge.
            UserType.AMBASSADOR.key -> R.drawable.ic_badge_ambassador_with_border
            UserType.PRO.key -> R.drawable.ic_pro_badge_with_border
            else -> null
        }

        // The badge size arrives in pixels, so it is converted back to dp for Compose; 14 dp at
        // density 3 is 42 px, shown as 14 dp.
        val badgeSize = with(LocalDensity.current) { size.toDp() }
        Box(
            modifier = avatarModifier
        ) {
            Image(
                painter = painterResource(R.drawable.ic_avatar_placeholder),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clip(CircleShape),
                contentScale = ContentScale.Crop
            )

            // Badge overlay if applicable
            if (badgeRes != null) {
                // Drawn after the placeholder so it sits on top, pinned to the top-end corner.
                Image(
                    painter = painterResource(badgeRes),
                    contentDescription = null,
                    modifier = Modifier.size(badgeSize).align(Alignment.TopEnd)
                )
            }
        }
    } else {
        // Render avatar with Coil
        val imageRequest = ImageRequest.Builder(context)
            .data(name)
            .crossfade(false)
            .placeholder(R.drawable.ic_avatar_placeholder)
            .error(R.drawable.ic_avatar_placeholder)

        // Order matters: the circle crop runs first, so the badge is drawn onto the already
        // rounded bitmap and is not clipped away.
        val transformations = mutableListOf<Transformation>()

        // Add circle transformation
        transformations.add(
            CircleTransformation(borderWidth)
        )

        // Add badge transformation based on user type
        when (userType) {
            // Keep these badge cases in step with the placeholder branch above, so loaded and
            // empty avatars show the same badge.
            UserType.AMBASSADOR.key -> {
                transformations.add(
                    BadgeTransformation(
                        R.drawable.ic_badge_ambassador_with_border,
                        context,
                        size
                    )
                )
            }
            UserType.PRO.key -> {
                transformations.add(
                    BadgeTransformation(
                        R.drawable.ic_pro_badge_with_border,
                        context,
                        size
                    )
                )
            }
        }

        // Placeholder and error share the fallback drawable, but only the badge transformation is
        // applied to the loaded image.
        AsyncImage(
            model = imageRequest.transformations(transformations).build(),
            contentDescription = null,
            modifier = avatarModifier,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The only caller passes a non-null id.
 */
private fun openProfile(context: Context, userId: Long) {
    ProfileActivity.start(context, userId)
}
