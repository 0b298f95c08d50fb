/*
 * Builds the notification settings screen in Compose. NotificationScreen gets a
 * NotificationSettingsViewModel, starts loading its settings, collects its sections and
 * tracking-alert flag as state, and shows its errors in a snackbar. It passes these values and
 * callbacks to the stateless NotificationScreenContent. That content shows a permission card while
 * POST_NOTIFICATIONS is not granted, then a tracking-alerts toggle, then one card per section.
 * Every switch is disabled, and its title dimmed, until the permission is granted, and each toggle
 * reports its change back to the view model.
 */
package app.settings

import android.Manifest
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.ixrivik.R
import app.viewmodel.ViewModelFactory
import app.environment.RiserKitEnvironment
import app.datasource.RiserClient
import ui.theme.getDivider
import ui.theme.topBarBackground
import app.ui.findActivity
import app.ui.errorMessage
import timber.log.Timber

/**
 * The default view model is built by ViewModelFactory from the shared RiserClient instance and the
 * current environment. viewModel() returns the instance already held by the current
 * ViewModelStoreOwner, so recomposition does not create a new one.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun NotificationScreen(
    viewModel: NotificationSettingsViewModel =
        viewModel(
            factory =
                ViewModelFactory(
                    RiserClient.instance,
                    RiserKitEnvironment.current,
                ),
        ),
) {
    val context = LocalContext.current
    // The key is a constant, so the fetch runs once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(true) { viewModel.fetchSettings() }
    val permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    Timber.d("section get section")
    // Collection only runs while the lifecycle is at least STARTED, so no updates are gathered
    // while the screen is in the background.
    val sections by viewModel.sections.collectAsStateWithLifecycle()
    val trackingAlerts by viewModel.trackingAlerts.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Errors are handled one at a time. showSnackbar suspends until the snackbar is dismissed or
    // times out, so the next error is not collected until then. When errorMessage returns null,
    // the error is dropped without a snackbar.
    LaunchedEffect(Unit) {
        viewModel.errors.collect { exception ->
            val message = errorMessage(exception, context) ?: return@collect
            snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Long,
            )
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(stringResource(id = R.string.Tracking_alerts))
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            context.findActivity()?.finish()
                        },
                    ) {
                        Icon(
                            Icons.Default.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.topBarBackground,
                        titleContentColor = MaterialTheme.colorScheme.onSurface,
                    ),
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { Snackbar(it) }
        },
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            NotificationScreenContent(
                permissionState = permissionState,
                sections = sections,
                trackingAlertsEnabled = trackingAlerts,
                permissionAction = {
                    if (permissionState.status.shouldShowRationale) {
                        // shouldShowRationale is true only after an earlier denial where the
                        // system dialog can still appear. In that case the request is launched
                        // again here.
                        permissionState.launchPermissionRequest()
                    } else {
                        // When there is no rationale, the app's system notification settings page
                        // opens instead. This covers both the first attempt and a permanent
                        // denial.
                        val intent =
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                                // EXTRA_APP_PACKAGE tells the settings page which app's
                                // notification settings to show.
                                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            }
                        context.startActivity(intent)
                    }
                },
                onTrackingAlertsEnabledChanged = viewModel::onTrackingAlertsChanged,
                onNotificationEnabledChanged = { ids, value ->
                    viewModel.onNotificationEnabledChanged(ids, value)
                },
            )
        }
    }
}

/**
 * Stateless: all state and callbacks come from the caller, so toggles only change once the caller
 * passes in new values.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationScreenContent(
    permissionState: PermissionState,
    sections: List<NotificationSettingsViewModel.Section>,
    trackingAlertsEnabled: Boolean,
    permissionAction: () -> Unit,
    onTrackingAlertsEnabledChanged: (Boolean) -> Unit,
    onNotificationEnabledChanged: (Set<String>, Boolean) -> Unit,
) {
    // The whole column scrolls, which lets any number of sections fit. There is no bottom padding
    // here; the 24dp spacer at the end supplies the bottom gap.
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
    ) {
        if (!permissionState.status.isGranted) {
            // The flag passed in is the inverse of shouldShowRationale, so it matches the branch
            // permissionAction will take. With no rationale the button reads "Go to Settings" and
            // opens the settings page; with a rationale it reads "Allow notifications" and
            // re-requests the permission.
            NotificationPermission(
                !permissionState.status.shouldShowRationale,
                permissionAction,
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        NotificationSectionHeader(title = stringResource(id = R.string.Tracking_alerts))
        // This tracking-alerts card is always shown, whatever sections contains. An empty list
        // leaves only this card.
        NotificationSectionSettings {
            NotificationSetting(
                title = stringResource(id = R.string.Tracking_alerts_toggle),
                switchEnabled = permissionState.status.isGranted,
                enabled = trackingAlertsEnabled,
                onNotificationEnabledChanged = onTrackingAlertsEnabledChanged,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Sections are shown in list order, one card each, and all of them share the same
        // permission-based switch state.
        sections.forEach { section ->
            NotificationSection(
                section = section,
                switchEnabled = permissionState.status.isGranted,
                onNotificationEnabledChanged = onNotificationEnabledChanged,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Renders one section as a header plus a rounded card, with one switch row per entry.
 */
@Composable
fun NotificationSection(
    section: NotificationSettingsViewModel.Section,
    switchEnabled: Boolean,
    onNotificationEnabledChanged: (Set<String>, Boolean) -> Unit
) {
    Column(modifier = Modifier) {
        NotificationSectionHeader(title = stringResource(id = section.title))
        NotificationSectionSettings {
            section.entries.forEachIndexed { index, entry ->
                NotificationSetting(
                    title = stringResource(id = entry.title),
                    switchEnabled = switchEnabled,
                    enabled = entry.enabled,
                    onNotificationEnabledChanged = { value ->
                        onNotificationEnabledChanged(entry.ids, value)
                    },
                )
                // Dividers go only between rows. For example, three entries give two dividers and
                // one entry gives none.
                if (index != section.entries.lastIndex) {
                    NotificationDivider()
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Bold 18sp title with 8dp above and below, used above the tracking card and above each section
 * card.
 */
@Composable
fun NotificationSectionHeader(title: String) {
    Text(
        text = title,
        modifier =
            Modifier
                .padding(top = 8.dp, bottom = 8.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Rounded container with 16dp corners and 16dp horizontal inner padding. The content gets
 * ColumnScope, so callers can stack rows and dividers inside it.
 */
@Composable
fun NotificationSectionSettings(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .padding(horizontal = 16.dp),
    ) {
        content()
    }
}

/**
 * A 60dp-tall row with the title on the left and a switch on the right. The switch is controlled:
 * checked always reflects enabled, and a tap only calls the callback. The switch flips only when
 * the caller supplies a new enabled value.
 */
@Composable
fun NotificationSetting(
    title: String,
    switchEnabled: Boolean,
    enabled: Boolean,
    onNotificationEnabledChanged: (Boolean) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(60.dp),
    ) {
        // weight(1f) gives the title all width left over by the switch, which keeps the switch at
        // the end of the row. The title is drawn at half opacity when the switch is disabled.
        Text(
            text = title,
            modifier =
                Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .alpha(
                        if (switchEnabled) {
                            1f
                        } else {
                            0.5f
                        },
                    ),
            fontSize = 18.sp,
        )
        // enabled here is switchEnabled, so the switch can show a checked value yet refuse taps
        // while the permission is missing. The off colors come from the theme's divider color,
        // with the track at half opacity.
        Switch(
            checked = enabled,
            onCheckedChange = onNotificationEnabledChanged,
            modifier = Modifier.align(Alignment.CenterVertically),
            enabled = switchEnabled,
            colors =
                SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colorScheme.primary,
                    checkedTrackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                    uncheckedThumbColor = MaterialTheme.colorScheme.getDivider(),
                    uncheckedTrackColor = MaterialTheme.colorScheme.getDivider().copy(alpha = 0.5f),
                ),
        )
    }
}

/**
 * A 1dp full-width Spacer with a background acts as a horizontal rule in the divider color.
 */
@Composable
fun NotificationDivider() {
    Spacer(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(MaterialTheme.colorScheme.getDivider()),
    )
}

/**
 * Card asking the user to turn on notifications. enabled chooses only the button label; what the
 * tap does is decided by permissionAction.
 */
@Composable
fun NotificationPermission(
    enabled: Boolean,
    permissionAction: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .padding(16.dp),
    ) {
        Row {
            Icon(
                painter = painterResource(R.drawable.ic_notification_disabled),
                contentDescription = null,
                tint = Color.Transparent,
            )
            Text(
                stringResource(R.string.Stay_in_the_loop),
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 8.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
        // Body text shown below the heading row, 8dp lower.
        Text(
            stringResource(R.string.Push_notifications_are_currently_disabled_),
            modifier = Modifier.padding(top = 8.dp),
            fontSize = 16.sp,
        )
        // The button sits at the card's end edge, 12dp below the body text.
        Button(
            onClick = { permissionAction() },
            modifier =
                Modifier
                    .align(Alignment.End)
                    .padding(top = 12.dp),
        ) {
            // True when no rationale is available, which means permissionAction opens the settings
            // page, so the label says so.
            if (enabled) {
                Text(stringResource(R.string.Go_to_Settings))
            } else {
                Text(stringResource(R.string.Allow_notifications))
            }
        }
    }
}
