/*
 * Shows a route's share sheet with three parts: a QR code for url that is built in the background,
 * a share button that opens the system chooser with url as plain text, and an export button that
 * calls exportGpx. The orientation chooses a Row or a Column holding the same QRCard and
 * ButtonsColumn. When enabled is false, the QR card and the share button are hidden, but the
 * export button stays. The QR bitmap starts as null, so the card is empty until produceState fills
 * it.
 */
package app.routeplanner.compose

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.qrcode.QrCodeBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ShareRouteSheet(url: String, enabled: Boolean, exportGpx: () -> Unit) {

    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val context = LocalContext.current
    // produceState restarts its block whenever url or enabled changes, and it cancels any run that
    // is still in progress.
    val qrCode: Bitmap? by produceState<Bitmap?>(
        initialValue = null, url, enabled
    ) {
        // The bitmap is built off the main thread. The keys are url and enabled, so a change
        // to screen size alone does not rebuild the code.
        value = if (url.isBlank() || !enabled) null else withContext(Dispatchers.Default) {
            // The screen width is capped at 560 dp and then converted to pixels. A 400 dp screen
            // at density 2.5 gives 1000 px, and a 600 dp screen at density 3 gives 560 × 3 = 1680
            // px. The code is square, with widthPx on each side.
            val widthPx = (configuration.screenWidthDp.coerceAtMost(560) * context.resources.displayMetrics.density).toInt()
            val qrCode = QrCodeBuilder.from(url).withSize(widthPx, widthPx)
            qrCode.bitmap()
        }
    }

    if (isLandscape) {
        // Side by side layout
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When disabled, no QR card is drawn, so only the buttons show. When enabled, the card
            // takes half the row width and stays square.
            if (enabled) {
                QRCard(
                    bitmap = qrCode,
                    modifier = Modifier
                        .padding(32.dp)
                        .fillMaxWidth(0.5f)
                        .aspectRatio(1f)
                )
            }

            // The share lambda captures context and url, and it launches the chooser only when the
            // button is clicked.
            ButtonsColumn(enabled, { launchShareIntent(context, url) }, exportGpx)
        }
    } else {
        // Stacked layout
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (enabled) {
                // In portrait, the card spans the full width inside its 32 dp padding and stays
                // square through aspectRatio(1f).
                QRCard(
                    qrCode,
                    Modifier
                        .padding(32.dp)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                )
            }

            ButtonsColumn(enabled, { launchShareIntent(context, url) }, exportGpx)
        }
    }
}

@Composable
private fun ButtonsColumn(enabled: Boolean, share: () -> Unit, exportGpx: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The share button shows only when enabled is true. The export button below is always
        // shown and clickable, whatever the value of enabled.
        if (enabled) {
            Button(onClick = share) {
                ShareRouteSheetSingletons.shareLinkContent(this)
            }
        }
        // The Box lets the badge align to the export button's top-end corner, and the badge is
        // then shifted 8 dp outward on each axis.
        Box {
            Button(onClick = exportGpx, colors = ButtonDefaults.filledTonalButtonColors()) {
                ShareRouteSheetSingletons.exportGpxContent(this)
            }
            // Pro badge overlapping the export button's corner
            Image(
                painter = painterResource(id = com.ixrivik.R.drawable.ic_pro_badge),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 8.dp, y = (-8).dp)
                    .size(32.dp)
            )
        }
    }
}

@Composable
private fun QRCard(
    bitmap: Bitmap?,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // A null bitmap leaves the card empty. This covers both the loading state and an enabled
        // sheet with a blank url.
        bitmap?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

private fun launchShareIntent(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
    }
    // Wrapping the intent in createChooser makes the system show an app picker every time instead
    // of using a default handler. A null title leaves the platform's default heading.
    context.startActivity(Intent.createChooser(intent, null))
}
