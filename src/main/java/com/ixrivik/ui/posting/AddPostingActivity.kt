package com.ixrivik.ui.posting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.ToolbarSearchBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.repository.Resource
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

/**
 * Writes a new posting: a text and optionally one photo from the gallery. The screen closes once
 * the posting is uploaded.
 */
class AddPostingActivity : AppCompatActivity() {

    private lateinit var binding: ToolbarSearchBinding

    private val viewModel: PostingViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) setPhoto(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_posting)
        setupToolbar(binding.toolbar, showBackButton = true)

        binding.btnAddPhoto.setOnClickListener { pickPhoto.launch("image/*") }
        binding.ivRemoveImage.setOnClickListener { clearPhoto() }
        binding.btnPostNow.setOnClickListener {
            val text = binding.etNote.text?.toString().orEmpty()
            // Nothing is sent without a text or a photo.
            if (text.isBlank() && viewModel.photoPath == null) return@setOnClickListener
            viewModel.addPosting(text)
        }
        showPreview()

        lifecycleScope.launch {
            val userId = RiserKitEnvironment.current.cachedUserId ?: return@launch
            try {
                val info = viewModel.fetchUserInfo(userId)
                binding.userName.text = info.userName
                binding.userIcon.setUser(info.userImage, null)
            } catch (e: Exception) {
                Timber.e(e, "Failed to load user info for posting")
            }
        }

        lifecycleScope.launch {
            viewModel.uploadState.collectLatest { state ->
                val loading = state is Resource.LoadingResource
                binding.loadingIndicator.isVisible = loading
                binding.btnPostNow.isEnabled = !loading
                when (state) {
                    is Resource.SuccessResource -> finish()
                    is Resource.ErrorResource -> showActivityThrowable(state.throwable)
                    else -> Unit
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The picked image is copied into the cache, since the upload reads it as a file. */
    private fun setPhoto(uri: Uri) {
        try {
            val file = File(cacheDir, "posting_${System.currentTimeMillis()}.jpg")
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return
            viewModel.photoPath = file.absolutePath
        } catch (e: Exception) {
            Timber.e(e, "Failed to read the picked photo")
            showActivityThrowable(e)
        }
        showPreview()
    }

    private fun clearPhoto() {
        viewModel.photoPath = null
        showPreview()
    }

    private fun showPreview() {
        val path = viewModel.photoPath
        binding.ivPreview.isVisible = path != null
        binding.ivRemoveImage.isVisible = path != null
        binding.ivPreview.setImageURI(path?.let { Uri.fromFile(File(it)) })
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, AddPostingActivity::class.java))
        }
    }
}
