/*
 * Renders a full-screen discount offer for a subscription and switches its view on a
 * CalvafenOfferState value. The public entry wraps everything in a background Surface, and
 * OfferScreenBody picks a view for each state: a spinner, the offer layout, an error view, a
 * purchase-failure dialog, or an immediate onDismiss call on success. The offer layout passes its
 * SubscriptionOption to onSubscriptionSelect when the button is pressed. Its legal footer opens
 * pages in a Custom Tab through handleLegalLinks. Support mail goes through an ACTION_SENDTO
 * intent that is started only when some activity resolves it.
 */
package app.calvafen.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.revenuecat.purchases.models.SubscriptionOption
import com.ixrivik.R
import com.ixrivik.util.showConfirmDialog
import theme.AccentColor
import theme.BackgroundColor
import theme.TextColor

/**
 * Public entry point that only forwards to OfferScreenContent, so all state handling lives in
 * OfferScreenBody.
 */
@Composable
public fun showCalvafenOfferScreen(
  state: CalvafenOfferState,
  onDismiss: () -> Unit,
  onSubscriptionSelect: (SubscriptionOption) -> Unit,
) {
    OfferScreenContent(state, onDismiss, onSubscriptionSelect)
}

/**
 * Builds a mailto intent with a preset recipient and subject. The resolveActivity check skips
 * startActivity when no app matches, where startActivity would otherwise throw
 * ActivityNotFoundException.
 */
private fun sendSupportEmail(activity: Activity) {
  val intent = Intent(Intent.ACTION_SENDTO).apply {
    // The bare mailto: scheme narrows the matching apps to email clients, while the recipient
    // itself travels in EXTRA_EMAIL rather than in the URI.
    data = Uri.parse("mailto:")
    putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
    putExtra(Intent.EXTRA_SUBJECT, "Pro Membership offer")
  }
  val packageManager = activity.packageManager
  if (packageManager != null && intent.resolveActivity(packageManager) != null) {
    activity.startActivity(intent)
  }
}

/**
 * Opens the url in a Custom Tab whose toolbar takes the app's primary color resource.
 */
private fun openLegalPage(url: String, context: Context) {
  val intent = CustomTabsIntent.Builder()
    .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
    .build()
  intent.launchUrl(context, Uri.parse(url))
}

@Composable
private fun CalvafenOfferError(modifier:Modifier = Modifier, onRetry: () -> Unit) {
  // Shows a centred message above one button. The button shows a close icon and calls onRetry,
  // which OfferScreenBody binds to onDismiss.
  Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
      Text(
        text = stringResource(R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_),
        color = TextColor,
        fontSize = 18.sp,
        textAlign = TextAlign.Center,
      )
      Spacer(Modifier.height(24.dp))
      Button(
        onClick = onRetry,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AccentColor),
      ) {
        Icon(Icons.Default.Close, contentDescription = null)
      }
    }
  }
}

@Composable
private fun OfferLoading(modifier: Modifier = Modifier) {
  Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    CircularProgressIndicator(
      modifier = Modifier.size(64.dp),
      color = AccentColor,
      trackColor = Color.White.copy(alpha = 0.1f),
    )
  }
}

@Composable
private fun OfferPresentation(
  offer: CalvafenOfferState.Offer,
  onDismiss: () -> Unit,
  onSubscriptionSelect: (SubscriptionOption) -> Unit,
) {
  val context = LocalContext.current
  Box(Modifier.fillMaxSize()) {
    // The header image fills the top 40% of the screen height. The Column below sits in the same
    // Box and is drawn over it, not beneath it.
    Box(Modifier.fillMaxWidth().fillMaxHeight(0.4f)) {
      AsyncImage(
        model = ImageRequest.Builder(context).data(R.drawable.bg_calvafen).crossfade(false).build(),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
      )
      // Fades the header image into the screen background
      Box(
        Modifier
          .fillMaxSize()
          .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent, BackgroundColor)))
      )
    }
    // Drawn after the header so it sits on top of it. Modifier order matters here: padding(16)
    // acts as an outer margin, then a 32dp box gets the translucent circle (radius 16 of 32), and
    // the last padding(4) shrinks the icon inside the clickable area.
    Icon(
      Icons.Default.Close,
      "Close",
      Modifier
        .statusBarsPadding()
        .align(Alignment.TopEnd)
        .padding(16.dp)
        .size(32.dp)
        .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
        .clickable {
          onDismiss()
        }
        .padding(4.dp),
      TextColor,
    )
    // System bar insets keep the text clear of the status and navigation bars. The column still
    // fills the whole Box, so its top part overlaps the header image.
    Column(
      Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)
        .padding(horizontal = 24.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Spacer(Modifier.height(8.dp))
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Acme Cruise", color = TextColor, fontSize = 32.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
        Spacer(Modifier.width(8.dp))
        Surface(
          shape = RoundedCornerShape(8.dp),
          color = Color.Transparent,
          border = BorderStroke(2.dp, TextColor),
        ) {
          Text(
            "PRO",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = TextColor,
            fontWeight = FontWeight.Bold,
          )
        }
      }
      // This spacer takes 35% of the height offered to the column, pushing the headline down
      // toward the lower edge of the header image.
      Spacer(Modifier.fillMaxHeight(0.35f))
      Text(stringResource(R.string.Just_Today), color = TextColor, fontSize = 24.sp, fontWeight = FontWeight.Bold)
      Spacer(Modifier.height(16.dp))
      Row(verticalAlignment = Alignment.CenterVertically) {
        // The discount is drawn as a bare number, and the percent sign and OFF label sit beside
        // it, so a value of 50 reads as 50 % OFF. A lineHeight below the font size tightens the
        // row vertically.
        Text(offer.discount, color = TextColor, fontSize = 140.sp, fontWeight = FontWeight.Black, lineHeight = 120.sp)
        Column {
          Text("%", color = TextColor, fontSize = 64.sp, fontWeight = FontWeight.Bold)
          Surface(shape = RoundedCornerShape(8.dp), color = TextColor) {
            Text(
              "OFF",
              modifier = Modifier.padding(horizontal = 8.dp),
              color = BackgroundColor,
              fontWeight = FontWeight.Bold,
            )
          }
        }
      }
      // The weighted spacer takes all leftover height, which pins the price line, the button and
      // the legal text to the bottom.
      Spacer(Modifier.weight(1f))
      // The localized sentence holds a placeholder where the struck-through and the new price go
      val priceSentence = stringResource(R.string.Unlimited_access_just_for_, "__PRICE__")
      // For a translation like "Access for __PRICE__/year", split gives ["Access for ", "/year"],
      // and the text becomes "Access for " + struck fullPrice + " " + calvafenPrice + "/year". A
      // placeholder at the very end still yields two parts, the second one empty.
      val sentenceParts = priceSentence.split("__PRICE__")
      val priceText = buildAnnotatedString {
        append(sentenceParts[0])
        withStyle(SpanStyle(color = Color.Gray, textDecoration = TextDecoration.LineThrough)) {
          append(offer.fullPrice)
        }
        append(" ")
        append(offer.calvafenPrice)
        // If the translation drops the placeholder, split returns one element, and the prices end
        // up after the whole sentence.
        if (sentenceParts.size > 1) {
          append(sentenceParts[1])
        }
      }
      Text(priceText, color = TextColor, fontSize = 14.sp, textAlign = TextAlign.Center)
      Spacer(Modifier.height(16.dp))
      // Hands the offer's SubscriptionOption to the caller, because this screen does not carry out
      // the purchase itself.
      Button(
        onClick = {
          onSubscriptionSelect(offer.subscriptionOption)
        },
        modifier = Modifier.fillMaxWidth().height(56.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AccentColor),
      ) {
        Text("Continue", fontSize = 18.sp, fontWeight = FontWeight.Bold)
      }
      Spacer(Modifier.height(16.dp))
      // pushStringAnnotation and pop bracket exactly the underlined wording. A tap therefore
      // matches a tag only inside a link label, not on the first line or the " · " separator.
      val legalText = buildAnnotatedString {
        append(stringResource(R.string.Cancel_anytime_))
        append('\n')
        pushStringAnnotation("terms", "https://app.example/terms")
        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
          append(stringResource(R.string.Terms_of_Service))
        }
        pop()
        append(" · ")
        pushStringAnnotation("privacy", "https://app.example/privacy")
        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
          append(stringResource(R.string.Privacy_Policy))
        }
        pop()
      }
      // ClickableText reports the character offset of the tap, and handleLegalLinks maps that
      // offset to a link.
      ClickableText(
        text = legalText,
        style = TextStyle(color = Color.Gray, fontSize = 12.sp, textAlign = TextAlign.Center),
        onClick = { offset ->
          handleLegalLinks(legalText, context, offset)
        },
      )
      Spacer(Modifier.height(32.dp))
    }
  }
}

/**
 * A zero-width range at the offset returns the annotations that cover that character. A tap at a
 * character inside the Terms label matches only "terms" and opens that page. A tap on the
 * separator matches neither tag, so nothing opens. Each check is independent, but the ranges do
 * not overlap, so at most one page opens.
 */
private fun handleLegalLinks(annotated: AnnotatedString, context: Context, offset: Int) {
  annotated.getStringAnnotations(
    tag = "terms",
    start = offset,
    end = offset
  ).firstOrNull()?.let { annotation ->
    openLegalPage("https://app.example/terms", context)
  }

  annotated.getStringAnnotations(
    tag = "privacy",
    start = offset,
    end = offset
  ).firstOrNull()?.let { annotation ->
    openLegalPage("https://app.example/privacy", context)
  }
}

@Composable
private fun OfferScreenContent(
  state: CalvafenOfferState,
  onDismiss: () -> Unit,
  onSubscriptionSelect: (SubscriptionOption) -> Unit,
) {
  // Paints the screen background behind every state, so the loading and error views are not
  // transparent.
  Surface(modifier = Modifier.fillMaxSize(), color = BackgroundColor) {
    OfferScreenBody(
      state = state,
      onDismiss = onDismiss,
      onSubscriptionSelect = onSubscriptionSelect
    )
  }

}

@Composable
private fun OfferScreenBody(
  state: CalvafenOfferState,
  onDismiss: () -> Unit,
  onSubscriptionSelect: (SubscriptionOption) -> Unit,
) {
  // The when expression covers every state. PurchaseSuccess draws nothing and calls onDismiss
  // directly while composing.
  when (state) {
    CalvafenOfferState.Loading -> {
      OfferLoading()
    }
    is CalvafenOfferState.Offer -> {
      OfferPresentation(
        offer = state,
        onDismiss = onDismiss,
        onSubscriptionSelect = onSubscriptionSelect
      )
    }
    CalvafenOfferState.NotAvailable -> {
      // NotAvailable shows the error view, and its only button closes the screen because onRetry
      // is onDismiss here.
      CalvafenOfferError(onRetry = onDismiss)
    }
    CalvafenOfferState.PurchaseSuccess -> {
      onDismiss()
    }
    CalvafenOfferState.PurchaseFailed -> {
      // The failure view receives onDismiss as its onRetry, so every dialog action ends by closing
      // the offer.
      PurchaseError(onDismiss)
    }
  }
}

@Composable
private fun PurchaseError(onRetry: () -> Unit) {
  val context = LocalContext.current
  // The dialog needs an Activity. When the context is not one, only the empty Box is drawn.
  val activity = context as? Activity
  Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    if (activity != null) {
      // The first three arguments are string resources for the error title, message and contact
      // label. The first lambda sends the support mail and then calls onRetry, and the two later
      // lambdas also call onRetry.
      activity.showConfirmDialog(
        stringResource(R.string.Error),
        stringResource(R.string.Something_went_wrong_when_verifying_your_purchase),
        stringResource(R.string.Contact),
        {
          // sendSupportEmail does nothing when no mail app resolves, and onRetry still runs
          // afterward either way.
          sendSupportEmail(activity)
          onRetry()
        },
        null,
        {
          onRetry()
        },
        {
          onRetry()
        },
        false,
      )
    }
  }
}
