/*
 * Displays a participant's status icon with a name beneath it. Each property setter passes its
 * value straight to the inner icon view, and a long press on the icon is handed to this view's own
 * long-click handling.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.UserStatusBinding
import com.ixrivik.R

class ParticipantAvatarView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit private var binding: UserStatusBinding

    init {
        initBinding()
    }

    private fun initBinding() {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(li, R.layout.view_user_icon_with_name,
                this, true)

        // Forwards the long press so that listeners set on this view, not on the inner icon,
        // receive it.
        binding.userStatusIcon.setOnLongClickListener { onIconLongClick(it) }
    }

    private fun onIconLongClick(v: View): Boolean {
        performLongClick()
        // Returning true consumes the event, so the icon runs no long-click behaviour of its own.
        return true
    }

    /**
     * The icon is updated before the field is stored; the getter only returns the last value set
     * and never reads from the icon.
     */
    var participating: Boolean = false
        set(value) {
            binding.userStatusIcon.participating = value
            field = value
        }

    var userId: Long = 0
        set(value) {
            binding.userStatusIcon.userId = value
            field = value
        }

    var userIcon: String? = null
        set(value) {
            binding.userStatusIcon.setIconUrl(value)
            field = value
        }


    public fun setName(name: String) {
        binding.tvUserName.text = name
    }
}
