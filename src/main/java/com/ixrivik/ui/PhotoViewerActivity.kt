package com.ixrivik.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.binding.PhotoViewerBinding
import app.ui.PhotoDetailFragment
import app.ui.setupToolbar
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Photo

/**
 * Full-screen photos, one page each; opened on a single image URL or on a list of photos at a
 * start position.
 */
class PhotoViewerActivity : AppCompatActivity() {

    private lateinit var binding: PhotoViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_viewer)
        setupToolbar(binding.toolbar)
        supportActionBar?.title = ""

        val urls = intent.getStringArrayListExtra(KEY_URLS).orEmpty()
        binding.photoPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = urls.size
            override fun getItem(position: Int): Fragment = PhotoDetailFragment.newInstance(urls[position])
        }
        binding.photoPager.currentItem = intent.getIntExtra(KEY_POSITION, 0)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val KEY_URLS = "KEY_URLS"
        private const val KEY_POSITION = "KEY_POSITION"

        @JvmStatic
        fun start(context: Context, url: String) {
            open(context, arrayListOf(url), 0)
        }

        /** A photo shows its large image, or its local file while it is not uploaded. */
        @JvmStatic
        fun startWithPhotos(context: Context, photos: List<Photo>, startPosition: Int) {
            open(context, ArrayList(photos.map { it.large.ifBlank { it.localStorage ?: it.thumb } }), startPosition)
        }

        @JvmStatic
        fun open(context: Context, urls: ArrayList<String>, position: Int) {
            context.startActivity(
                Intent(context, PhotoViewerActivity::class.java)
                    .putStringArrayListExtra(KEY_URLS, urls)
                    .putExtra(KEY_POSITION, position)
            )
        }
    }
}
