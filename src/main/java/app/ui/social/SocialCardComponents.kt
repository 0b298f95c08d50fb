/*
 * Compose pieces for social feed cards: a section title, an actor row with avatar, name and
 * follower label, a rounded surface card, and an engagement footer with like and comment counts
 * plus an animated like toggle. The footer formats counts from LikeCommentData through plural
 * resources with the number in bold, and hands the toggle to SocialFooterLikeAction. That action
 * keeps its own copy of the liked flag, so a tap flips the icon before the caller's data changes.
 * Every click handler is optional, and a null handler means no clickable modifier is attached.
 */
package app.ui.social

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.avatar.RiserAvatar
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData

@Composable
fun SocialSectionHeader(title: String) {
  Text(
      text = title,
      modifier = Modifier.padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 12.dp),
      style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
  )
}

// Makes the first occurrence of substring bold.
private fun Any.highlightSubstring(substring: String): AnnotatedString =
    buildAnnotatedString {
      // The receiver is Any, so the text is whatever toString returns; for the String from
      // pluralStringResource that is the resolved text itself.
      val text = this@highlightSubstring.toString()
      append(text)
      // indexOf finds only the first match: with text "12 likes" and substring "12", start is 0
      // and indices 0 to 2 become bold.
      val start = text.indexOf(substring)
      // A negative index means no match, so the text is appended with no style.
      if (start >= 0) {
        addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + substring.length)
      }
    }

@Composable
private fun Int.commentCountText(): AnnotatedString {
  // count picks the plural form and formatArgs inserts the number; the number's own decimal text
  // is then bolded, so a count of 3 bolds the first "3" in the resolved string.
  return pluralStringResource(
        id = R.plurals.x_comments,
        count = this,
        formatArgs = arrayOf(this),
    )
    .highlightSubstring(toString())
}

@Composable
private fun Int.likeCountText(): AnnotatedString {
  return pluralStringResource(
        id = R.plurals.x_likes,
        count = this,
        formatArgs = arrayOf(this),
    )
    .highlightSubstring(toString())
}

@Composable
internal fun SocialActorHeader(
    header: SocialActorUi,
    followersLabel: String? = null,
    onClick: ((Long) -> Unit)? = null,
) {
  // The same modifier goes on both the avatar and the text column, so tapping either reports
  // header.userId; with a null onClick neither is clickable.
  val clickModifier =
      if (onClick != null)
          Modifier.clickable { onClick(header.userId) }
      else
          Modifier
  Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // Padding comes before size and clickModifier after it, so the touch area is only the 40dp
    // avatar and not its padding.
    RiserAvatar(
        name = header.avatarUrl,
        modifier =
            Modifier.padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 16.dp).size(40.dp).then(clickModifier),
        userId = header.userId,
        userType = header.userType,
    )

    Spacer(Modifier.width(10.dp))

    Column(
        modifier = clickModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      Text(
          text = header.name,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold, lineHeight = 10.sp),
      )
      // A caller-supplied followersLabel replaces the formatted follower count and switches the
      // colour to primary; otherwise the count is formatted through the string resource.
      Text(
          text = followersLabel ?: stringResource(R.string.__0025d_Followers, header.followersCount),
          color =
              if (followersLabel != null) {
                MaterialTheme.colorScheme.primary
              } else {
                MaterialTheme.colorScheme.onSurfaceVariant
              },
          style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold),
      )
    }

    // The weighted spacer takes the remaining width, keeping the avatar and text packed at the
    // start.
    Spacer(Modifier.weight(1f))
  }
}

@Composable
fun SocialCardContainer(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
  // Shape, colours and elevation are built once and shared by both branches, so the clickable and
  // plain cards look identical.
  val shape = RoundedCornerShape(15.dp)
  val colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
  val elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)

  // A null onClick picks the Card overload without a click handler, so the card gets no click
  // semantics or ripple.
  if (onClick != null) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors,
        elevation = elevation,
    ) {
      Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
      ) {
        content()
      }
    }
  } else {
    Card(modifier = modifier, shape = shape, colors = colors, elevation = elevation) {
      Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
      ) {
        content()
      }
    }
  }
}

@Composable
fun SocialEngagementFooter(
    data: LikeCommentData,
    onLikeClick: (() -> Unit)? = null,
    onLikesClick: (() -> Unit)? = null,
) {
  Row(
      modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // The likes text is clickable only when a callback exists and likeCount is above zero, so a
      // zero count never fires onLikesClick.
      val likesModifier =
        if (onLikesClick != null && data.likeCount > 0) {
          Modifier.clickable { onLikesClick() }
        } else {
          Modifier
        }
      Text(
          text = data.likeCount.likeCountText(),
          modifier = likesModifier,
          style = MaterialTheme.typography.bodySmall,
      )
      // A null commentCount hides both the separator and the comment text; otherwise the value is
      // converted with toInt before formatting.
      data.commentCount?.let {
        Text(
            text = " | ",
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = it.toInt().commentCountText(),
            style = MaterialTheme.typography.bodySmall,
        )
      }
    }

    // The action is seeded from data.likedByMe but keeps its own liked copy for immediate
    // feedback.
    SocialFooterLikeAction(
      liked = data.likedByMe,
      onClick = onLikeClick,
    )
  }
}

@Composable
private fun SocialFooterLikeAction(
    liked: Boolean,
    onClick: (() -> Unit)?,
) {
  // The scale is passed to SocialLikeIcon, so the bounce applies to whichever icon the crossfade
  // is showing.
  val scale = remember { Animatable(1f) }
  // This local liked flag is flipped on tap and overwritten whenever the liked parameter changes.
  val likedState = remember { mutableStateOf(liked) }
  // This records the last liked value the bounce effect handled, so recomposition alone does not
  // replay the bounce.
  val animatedState = remember { mutableStateOf(liked) }

  // The effect is keyed on liked, so it reruns only when the parameter changes; if the caller
  // keeps passing the same value, a local flip stays in place.
  LaunchedEffect(liked) { likedState.value = liked }

  // Bounce the icon only when it turns liked and that state was not animated yet.
  LaunchedEffect(likedState.value) {
    // On a false-to-true change the scale snaps to 0.80, grows to 1.15 over 120ms, then settles to
    // 1 over 140ms. If the card first appears already liked, animatedState already starts true, so
    // there is no bounce.
    if (likedState.value && !animatedState.value) {
      scale.snapTo(0.80f)
      scale.animateTo(1.15f, tween(durationMillis = 120, easing = FastOutSlowInEasing))
      scale.animateTo(1f, tween(durationMillis = 140))
      // This runs only after both animations finish; if the key changes mid-bounce, the coroutine
      // is cancelled and the effect starts over with the new value.
      animatedState.value = likedState.value
    } else {
      scale.snapTo(1f)
      animatedState.value = likedState.value
    }
  }

  val modifier =
      Modifier.padding(horizontal = 0.dp, vertical = 2.dp)
          .then(
              if (onClick != null) {
                // indication = null removes the ripple, and this overload needs a remembered
                // interaction source.
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                  // Flipping the local state before calling onClick swaps the icon and starts the
                  // bounce without waiting for the caller.
                  likedState.value = !likedState.value
                  onClick()
                }
              } else {
                Modifier
              }
          )

  Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // The like label is visible only while not liked; on a like it fades out and shrinks to 0.7
    // scale.
    AnimatedVisibility(
        visible = !likedState.value,
        enter =
            fadeIn(animationSpec = tween(durationMillis = 120), initialAlpha = 0.0f) +
                scaleIn(animationSpec = tween(durationMillis = 140), initialScale = 0.85f),
        exit =
            fadeOut(animationSpec = tween(durationMillis = 90), targetAlpha = 0.0f) +
                scaleOut(animationSpec = tween(durationMillis = 120), targetScale = 0.7f),
    ) {
      LikeButtonLabel()
    }

    // The fixed 34dp box keeps the row width steady while the crossfade swaps the two icons.
    Box(modifier = Modifier.size(34.dp), contentAlignment = Alignment.Center) {
      Crossfade(
          targetState = likedState.value,
          animationSpec = tween(durationMillis = 140),
          label = "socialLikeCrossfade",
      ) { isLiked ->
        SocialLikeIcon(scale = scale, liked = isLiked)
      }
    }
  }
}

@Composable
private fun SocialLikeIcon(scale: Animatable<Float, AnimationVector1D>, liked: Boolean) {
  // A liked state shows the coloured flame and an unliked state the grey one; Color.Unspecified
  // keeps the drawable's own colours.
  val icon = if (liked) R.drawable.ic_flame else R.drawable.ic_flame_grey

  Icon(
      painter = painterResource(icon),
      contentDescription = null,
      modifier =
          Modifier.padding(4.dp).graphicsLayer {
            scaleX = scale.value
            scaleY = scale.value
          },
      tint = Color.Unspecified,
  )
}
