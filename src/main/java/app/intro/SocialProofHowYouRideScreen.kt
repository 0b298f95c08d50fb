/*
 * Renders an intro screen with a headline, a message, a non-clickable sample trip card and a
 * Continue button. The caller supplies the trip title, whether the card shows one or three friend
 * avatars, and the callback the button runs. All other card data is hard-coded, and every image is
 * an android.resource URI pointing at a bundled drawable. The button takes its label from the
 * shared content in SocialProofComposables.
 */
package app.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.FeedHeaderUi
import app.feed.FeedItem
import app.feed.TripCard
import app.feed.TripStatsUi
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import ui.theme.RiserTheme
import androidx.compose.foundation.layout.systemBars
import java.util.Date

@Composable
fun SocialProofHowYouRideScreen(
	tripMessage: String,
	showExtraAvatars: Boolean,
	continueClicked: () -> Unit
) {
	val packageName = LocalContext.current.packageName

	// Fixed profile for the card header; its avatar is the same drawable as the first friend
	// avatar.
	val profile = FeedHeaderUi(
		userId = -1,
		name = "Mara Ellison",
		userType = "",
		followersCount = "99",
		avatarUrl = "android.resource://$packageName/${R.drawable.woman1}"
	)

	// Starts with one avatar, and showExtraAvatars adds two more: false yields [woman1], while
	// true yields [woman1, man1, man4].
	val friendUrls = mutableListOf("android.resource://$packageName/${R.drawable.woman1}")
	if (showExtraAvatars) {
		friendUrls.add("android.resource://$packageName/${R.drawable.man1}")
		friendUrls.add("android.resource://$packageName/${R.drawable.man4}")
	}

	// Rebuilt on every recomposition, with timestamp set to the current time; friendAvatarUrls
	// receives a read-only copy made by toList.
	val sampleTrip = FeedItem.Trip(
		gid = "intro-social-proof-preview-trip",
		timestamp = Date(),
		tripId = -1,
		header = profile,
		title = tripMessage,
		mapUrl = "android.resource://$packageName/${R.drawable.howto_map_street}",
		photoUrl = "android.resource://$packageName/${R.drawable.moto_bg}",
		friendAvatarUrls = friendUrls.toList(),
		stats = TripStatsUi(
			distance = "277 km",
			duration = "3:27",
			climb = "1.433 m"
		),
		engagement = LikeCommentData(
			likedByMe = false,
			likeCount = 213,
			commentCount = 158
		)
	)

	// The background is applied before windowInsetsPadding, so it fills the whole screen while the
	// content stays clear of the status and navigation bars.
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(MaterialTheme.colorScheme.background)
			.windowInsetsPadding(WindowInsets.systemBars),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Spacer(modifier = Modifier.height(44.dp))
		Text(
			modifier = Modifier.padding(horizontal = 16.dp),
			text = stringResource(R.string.Thats_great),
			style = MaterialTheme.typography.headlineSmall.copy(color = MaterialTheme.colorScheme.onBackground)
		)
		Spacer(modifier = Modifier.height(4.dp))
		Text(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp),
			text = stringResource(R.string.intro_signup_social_proof_how_you_ride_message),
			style = TextStyle(
				color = MaterialTheme.colorScheme.onBackground,
				fontSize = 18.sp,
				textAlign = TextAlign.Center,
				lineHeight = 29.sp
			)
		)
		Spacer(modifier = Modifier.height(18.dp))

		// Sample trip card inside a rounded, semi-transparent border
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 20.dp)
				.border(1.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(24.dp))
				.padding(horizontal = 10.dp, vertical = 12.dp)
		) {
			// The card is wrapped in RiserTheme, so it uses that theme's values rather than those
			// of the surrounding screen.
			RiserTheme {
				TripCard(
					item = sampleTrip,
					clickable = false,
				)
			}
		}

		// A weighted spacer takes all leftover height in the column, which pushes the button to
		// the bottom.
		Spacer(Modifier.weight(1f))

		// onClick only forwards to continueClicked; the label's Color.Unspecified text picks up
		// contentColor, which is onPrimary here.
		Button(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp, vertical = 24.dp)
				.height(50.dp),
			onClick = {
				continueClicked()
			},
			shape = RoundedCornerShape(12.dp),
			colors = ButtonDefaults.buttonColors(
				containerColor = MaterialTheme.colorScheme.primary,
				contentColor = MaterialTheme.colorScheme.onPrimary,
				disabledContainerColor = Color.LightGray,
				disabledContentColor = MaterialTheme.colorScheme.onPrimary
			),
			content = SocialProofComposables.continueButtonContent
		)
	}
}
