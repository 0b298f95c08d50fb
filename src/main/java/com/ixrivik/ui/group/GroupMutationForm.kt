/*
 * Builds the Compose form used to create or edit a group, plus helpers that convert between the
 * form's GroupMutationUiState, a GroupDetail and a GroupMutationRequest. GroupMutationFormSection
 * registers two image pickers and lays out a LazyColumn whose rows are built by buildFormContent.
 * Every user edit, picked image, copy failure and submit press becomes a GroupMutationAction
 * passed to onAction, and each field reads its value back from uiState. While uiState.isSubmitting
 * is true, every input and both photo buttons are disabled.
 */
package com.ixrivik.ui.group

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.datasource.GetawayVisibility
import app.group.EntryViewModel
import app.group.GroupImageCache
import app.group.GroupMutationFormSingletons
import app.group.GroupMutationUiState
import app.notification.labelRes
import coil.compose.AsyncImage
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.riserkit.model.mapping.GroupMutationRequest
import kotlinx.coroutines.launch
import java.io.File

fun isBlankTitle(title: String) = title.isNotBlank()

/**
 * Only mode is set here, so every other field of the state takes its default value.
 */
fun createFormState(mode: EntryViewModel) = GroupMutationUiState(mode = mode)

/**
 * The chips are shown in this order, and GetawayVisibility.Unknown is left out, so it can never be
 * picked from the form.
 */
private fun privacyOptions() = listOf(
    GetawayVisibility.Anyone,
    GetawayVisibility.Closed,
    GetawayVisibility.Secret,
)

/**
 * Both text fields are trimmed, and a description that is empty or whitespace after trimming is
 * sent as null. For example, "  Hikers  " becomes "Hikers" and "   " becomes null. Privacy is sent
 * as its apiValue.
 */
fun GroupMutationUiState.toMutationRequest(
    userId: Long,
    photoUrl: String?,
    sendNotification: Boolean = true,
): GroupMutationRequest = GroupMutationRequest(
    userId = userId,
    title = title.trim(),
    note = description.trim().ifBlank { null },
    privacy = privacy.apiValue,
)

/**
 * Opens the form in Edit mode. A null title or note becomes "", so the text fields always get a
 * string. An Unknown privacy falls back to Closed, so one of the listed chips is always selected.
 * The existing photo URLs are kept so the previews can show them until a new image is picked.
 */
fun GroupDetail.fromGroupDetail(): GroupMutationUiState = GroupMutationUiState(
    mode = EntryViewModel.Edit,
    title = title.orEmpty(),
    description = note.orEmpty(),
    privacy = mappedPrivacy.takeIf { it != GetawayVisibility.Unknown } ?: GetawayVisibility.Closed,
    existingProfilePhotoUrl = profilePhotoUrl,
    existingCoverPhotoUrl = coverPhotoUrl,
)

@Composable
fun GroupMutationFormSection(
    uiState: GroupMutationUiState,
    submitLabel: String,
    onAction: (GroupMutationAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // GetContent hands back a null Uri when nothing is chosen, and the early return ignores that
    // case without changing state.
    val profilePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
    ) launcher@{ uri: Uri? ->
        if (uri == null) return@launcher
        // The copy runs in the composition's coroutine scope, so it is cancelled if this form
        // leaves the composition before the copy finishes.
        scope.launch {
            val cachePath = GroupImageCache.copyPickedImageToCache(
                context = context,
                uri = uri,
                prefix = "group-profile",
            )
            // A null path means the copy failed. The user then sees the generic error message
            // instead of a picked image.
            if (cachePath != null) {
                onAction(GroupMutationAction.ProfilePicked(cachePath))
            } else {
                onAction(GroupMutationAction.Error(context.getString(R.string.Unexpected_Error)))
            }
        }
    }
    // This mirrors the profile picker but uses its own prefix and reports CoverPicked, so the two
    // images are stored and shown separately.
    val coverPicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
    ) launcher@{ uri: Uri? ->
        if (uri == null) return@launcher
        scope.launch {
            val cachePath = GroupImageCache.copyPickedImageToCache(
                context = context,
                uri = uri,
                prefix = "group-cover",
            )
            if (cachePath != null) {
                onAction(GroupMutationAction.CoverPicked(cachePath))
            } else {
                onAction(GroupMutationAction.Error(context.getString(R.string.Unexpected_Error)))
            }
        }
    }

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // buildFormContent is a LazyListScope extension, so it must be called inside the
        // LazyColumn content lambda.
        buildFormContent(
            uiState = uiState,
            profilePicker = profilePicker,
            coverPicker = coverPicker,
            onAction = onAction,
            submitLabel = submitLabel,
        )
    }
}

private fun LazyListScope.buildFormContent(
    uiState: GroupMutationUiState,
    profilePicker: ManagedActivityResultLauncher<String, Uri?>,
    coverPicker: ManagedActivityResultLauncher<String, Uri?>,
    onAction: (GroupMutationAction) -> Unit,
    submitLabel: String,
) {
    // Each row has a fixed key, so rows keep their identity when the optional error row appears or
    // disappears between them.
    item(key = "photos") {
        PhotosSection(
            uiState = uiState,
            profilePicker = profilePicker,
            coverPicker = coverPicker,
        )
    }
    item(key = "title") {
        TitleSection(
            uiState = uiState,
            onAction = onAction,
        )
    }
    item(key = "description") {
        DescriptionSection(
            uiState = uiState,
            onAction = onAction,
        )
    }
    item(key = "privacy") {
        PrivacySection(
            uiState = uiState,
            onAction = onAction,
        )
    }

    // The error row is added only when the message is non-null and contains non-whitespace text.
    // When there is no message, the submit row moves up instead of leaving an empty gap.
    uiState.errorMessage?.takeIf { it.isNotBlank() }?.let { message ->
        item(key = "error") {
            ErrorSection(message = message)
        }
    }

    item(key = "submit") {
        SubmitSection(
            uiState = uiState,
            submitLabel = submitLabel,
            onAction = onAction,
        )
    }
}

@Composable
private fun LazyItemScope.PhotosSection(
    uiState: GroupMutationUiState,
    profilePicker: ManagedActivityResultLauncher<String, Uri?>,
    coverPicker: ManagedActivityResultLauncher<String, Uri?>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A newly picked local path is wrapped in a File and takes priority over the existing URL.
        // With neither present, image is null, and the field shows only the add-photo button.
        GroupMutationImageField(
            label = stringResource(R.string.Edit_profile_photo),
            image = uiState.selectedProfilePhotoPath?.let(::File) ?: uiState.existingProfilePhotoUrl,
            onClick = {
                profilePicker.launch("image/*")
            },
            enabled = !uiState.isSubmitting,
        )
        GroupMutationImageField(
            label = stringResource(R.string.Edit_cover_photo),
            image = uiState.selectedCoverPhotoPath?.let(::File) ?: uiState.existingCoverPhotoUrl,
            onClick = {
                coverPicker.launch("image/*")
            },
            enabled = !uiState.isSubmitting,
        )
    }
}

@Composable
private fun LazyItemScope.TitleSection(
    uiState: GroupMutationUiState,
    onAction: (GroupMutationAction) -> Unit,
) {
    // The field is controlled, so it shows only what the state holder stores after TitleChanged.
    // If the action is not handled, typed text does not appear.
    OutlinedTextField(
        value = uiState.title,
        onValueChange = { onAction(GroupMutationAction.TitleChanged(it)) },
        modifier = Modifier.fillMaxWidth(),
        enabled = !uiState.isSubmitting,
        label = GroupMutationFormSingletons.TitleComposable,
    )
}

@Composable
private fun LazyItemScope.DescriptionSection(
    uiState: GroupMutationUiState,
    onAction: (GroupMutationAction) -> Unit,
) {
    // The description field is fixed at 180dp tall, so long text scrolls inside it rather than
    // growing the row.
    OutlinedTextField(
        value = uiState.description,
        onValueChange = { onAction(GroupMutationAction.DescriptionChanged(it)) },
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp),
        enabled = !uiState.isSubmitting,
        label = GroupMutationFormSingletons.DescriptionComposable,
    )
}

@Composable
private fun LazyItemScope.PrivacySection(
    uiState: GroupMutationUiState,
    onAction: (GroupMutationAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            stringResource(R.string.Group_Privacy),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Exactly one chip is selected when uiState.privacy is one of the listed options.
            // Tapping the chip that is already selected still dispatches PrivacyChanged.
            privacyOptions().forEach { privacy ->
                FilterChip(
                    selected = uiState.privacy == privacy,
                    onClick = { onAction(GroupMutationAction.PrivacyChanged(privacy)) },
                    label = { Text(stringResource(privacy.labelRes())) },
                    enabled = !uiState.isSubmitting,
                )
            }
        }
    }
}

@Composable
private fun LazyItemScope.ErrorSection(message: String) {
    Text(
        text = message,
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
private fun LazyItemScope.SubmitSection(
    uiState: GroupMutationUiState,
    submitLabel: String,
    onAction: (GroupMutationAction) -> Unit,
) {
    // The button is disabled while submitting, so pressing it repeatedly cannot dispatch a second
    // Submit while the first is pending. It also stays disabled until the state reports a valid
    // title.
    Button(
        onClick = { onAction(GroupMutationAction.Submit) },
        modifier = Modifier.fillMaxWidth(),
        enabled = uiState.isTitleValid && !uiState.isSubmitting,
    ) {
        // The 16dp spinner replaces the label while submitting, so the button's content area stays
        // about the same size.
        if (uiState.isSubmitting) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                strokeWidth = 2.dp,
            )
        } else {
            Text(submitLabel)
        }
    }
}

/**
 * image is Any? so it can take either a File or a URL string, both of which Coil's AsyncImage
 * accepts as a model. Only null changes the layout.
 */
@Composable
private fun GroupMutationImageField(
    label: String,
    image: Any?,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            label,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // With no image, a full-width button opens the picker. With an image, a 180dp preview is
        // shown with a button on top of it to pick a replacement.
        if (image == null) {
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                content = GroupMutationFormSingletons.AddPhotoButtonComposable,
            )
        } else {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                tonalElevation = 2.dp,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center,
                ) {
                    // Crop fills the whole 180dp box whatever the image's aspect ratio, trimming
                    // the overflow. The clip matches the Surface's 20dp corners.
                    AsyncImage(
                        model = image,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(20.dp)),
                        contentScale = ContentScale.Crop,
                    )
                    // The button is declared after the image inside the Box, so it is drawn on top
                    // of the preview, pinned to the bottom centre. It reuses the field label as
                    // its text.
                    OutlinedButton(
                        onClick = onClick,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(12.dp),
                        enabled = enabled,
                    ) {
                        Text(label)
                    }
                }
            }
        }
    }
}
