/*
 * Shows a friend relationship as an icon and label, and turns taps on it into friend actions.
 * Setting friendStatus redraws through updateStatusView. A tap first passes a guest workflow
 * check, and only its allowed branch reaches performAction, which either opens a confirmation
 * dialog or calls the Callback directly. Confirmed dialog actions show the spinner and hand the
 * work to callback with a completion lambda that hides it again. While the spinner is up,
 * mIsLoading makes performAction ignore taps.
 */
package com.ixrivik.customeview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.environment.RiserKitEnvironment
import auth.GuestWorkflow
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.FRIEND_STATUS
import com.ixrivik.riserkit.model.mapping.FriendStatus
import com.ixrivik.ui.TestModeConversionActivity
import com.ixrivik.util.TintTransformation
import com.wang.avi.AVLoadingIndicatorView

class ProfileFriendsStatusView : LinearLayout, View.OnClickListener {
    /**
     * Each method gets a completion that the host must invoke when its work ends, because the
     * lambdas passed here clear the loading state, and until then taps are ignored.
     */
    interface Callback {
        fun onRemove(completion: () -> Unit)
        fun onAdd(completion: () -> Unit)
        fun onAccept(completion: () -> Unit)
    }

    private lateinit var mTvStatus: TextView
    private lateinit var mIvStatus: ImageView
    private lateinit var mSpinner: AVLoadingIndicatorView
    /**
     * Set by applyLoading. True from a confirmed dialog action until its completion runs.
     */
    internal var mIsLoading: Boolean = false

    var callback: Callback? = null

    /**
     * Read only in updateStatusView, so a change shows only when friendStatus is next assigned.
     */
    var tintColor: Int? = null


    var showStatusText: Boolean = true
        set(value) {
            field = value
            // applyLoading sets the label visible again whenever loading ends, whatever this flag
            // holds.
            mTvStatus.visibility = if (value) View.VISIBLE else View.GONE
        }


    var friendStatus: FriendStatus? = null
        set(value) {
            // The setter redraws on every assignment, including the same value or null.
            field = value
            updateStatusView()
        }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Passes the view's own non-null context rather than the nullable constructor argument.
        init(this.context)
    }

    override fun onClick(v: View) {
        RiserKitEnvironment.current.authenticationManager.getGuestWorkflowState(
            GuestWorkflow.AllowedStates.Default,
            { type, titleRes, messageRes, imageRes ->
                val viewContext = context
                // Result types other than TESTMODE, or a context that is not an Activity, get no
                // response to the tap.
                if (viewContext is Activity && type == GuestWorkflow.Result.Type.TESTMODE) {
                    TestModeConversionActivity.start(viewContext, titleRes, messageRes, imageRes, "FriendRequestProfile") {}
                }
            },
            {
                performAction()
            }
        )
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_profile_friend_status, this, true)
        // Inflating with attachToRoot true returns the root, which is this LinearLayout, so the
        // cast holds and the lookups search this view's children.
        bindViews(view as LinearLayout)
        applyLoading(false)
        setOnClickListener(this)
    }

    private fun bindViews(view: LinearLayout) {
        this.mTvStatus = view.findViewById(R.id.profile_friend_status)
        this.mIvStatus = view.findViewById(R.id.profile_friend_status_icon)
        this.mSpinner = view.findViewById(R.id.profile_friend_spinner)
    }

    private fun applyLoading(loading: Boolean) {
        this.mIsLoading = loading
        if (loading) {
            this.mSpinner.show()
        } else {
            this.mSpinner.hide()
        }
        this.mSpinner.visibility = if (loading) View.VISIBLE else View.GONE
        this.mTvStatus.visibility = if (loading) View.GONE else View.VISIBLE
        this.mIvStatus.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /**
     * Dispatch by status string: ACCEPTED and PENDING open the unfriend dialog, and REQUESTED
     * opens the accept dialog. Any other value, including a null status that becomes "", calls
     * onAdd at once with no dialog.
     */
    fun performAction() {
        if (mIsLoading) {
            return
        }

        val status = this.friendStatus?.status ?: ""
        if (FRIEND_STATUS.ACCEPTED.value == status) {
            // Unfriend
            this.showUnfriendDialog()
        } else if (FRIEND_STATUS.PENDING.value == status) {
            // Cancel request
            this.showUnfriendDialog()
        } else if (FRIEND_STATUS.REQUESTED.value == status) {
            // Accept friendship
            this.showAcceptDialog()
        } else {
            // Add friendship
            this.callback?.onAdd {
                applyLoading(false)
            }
        }
    }

    fun getActivity(): Activity? {
        var context: Context? = context
        // Walks the baseContext chain because the view's context may be wrapped around the
        // Activity. A chain that ends in a non-wrapper returns null.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    fun updateStatusView() {
        val status = this.friendStatus?.status ?: ""
        val isAccepted = FRIEND_STATUS.ACCEPTED.value == status
        var text = ""
        val image: Int
        if (isAccepted) {
            image = R.drawable.ic_friendrequest_accepted_green
            text = context.getString(R.string.Friends)
        } else if (FRIEND_STATUS.PENDING.value == status) {
            image = R.drawable.ic_friendrequest_pending
            text = context.getString(R.string.Pending)
        } else if (FRIEND_STATUS.REQUESTED.value == status) {
            image = R.drawable.ic_friendrequest_pending
            text = context.getString(R.string.Requested)
        } else {
            image = R.drawable.ic_friendrequest_add_green
            text = context.getString(R.string.Add_friend)
        }

        this.setVisibility(View.VISIBLE)
        this.mTvStatus.text = text

        this.setVisibility(View.VISIBLE)
        val builder = com.squareup.picasso.s_2.i().m(image).h().b().o()
        // The TintTransformation is added to the builder only when tintColor is non-null.
        tintColor?.let { builder.u(TintTransformation(it)) }
        builder.l(mIvStatus)
    }

    private fun showAcceptDialog() {
        val activity = getActivity()
        // With no Activity reachable, no dialog is shown and the tap has no effect.
        if (activity != null)
            pe.h_2.b(activity, "", context.getString(R.string.Accept_Friendship)) { builder ->
                builder.e(context.getString(R.string.Accept)) {
                    applyLoading(true)
                    callback?.onAccept {
                        applyLoading(false)
                    }
                }
                // Declining goes through onRemove, the same callback used for unfriending.
                builder.g(context.getString(R.string.Decline)) {
                    applyLoading(true)
                    callback?.onRemove {
                        applyLoading(false)
                    }
                }
            }?.a()
    }

    private fun showUnfriendDialog() {
        // Only ACCEPTED or PENDING reach here. For example, ACCEPTED gives the unfriend message
        // and button, and PENDING gives the delete-request texts.
        val messageStringId = if (FRIEND_STATUS.ACCEPTED.value == friendStatus?.status ?: "") R.string.Would_you_like_to_unfriend else R.string.Delete_friend_request
        val btnStringId = if (FRIEND_STATUS.ACCEPTED.value == friendStatus?.status ?: "") R.string.Unfriend else R.string.Delete
        val activity = getActivity()
        if (activity != null) {
            pe.h_2.b(activity, "", context.getString(messageStringId)) { builder ->
                    builder.e(context.getString(btnStringId)) {
                        applyLoading(true)
                        callback?.onRemove {
                            applyLoading(false)
                        }
                    }
                    // Cancel does nothing, so the loading state and status stay unchanged.
                    builder.g(context.getString(android.R.string.cancel)) {
                    }
                }?.a()
        }
    }
}
