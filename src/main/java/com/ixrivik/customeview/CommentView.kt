/*
 * Provides an input field and a send button for posting a comment on a Commentable item. A click
 * reads the text, shows the loading indicator and hands the comment to the CommentActions manager.
 * On success the callback clears the field, hides the keyboard and notifies the CommentObserver,
 * while the error callback only clears the field and resets the loading state. item is a lateinit
 * property read in sendComment, so it must be assigned before any non-empty send; manager and
 * observer are optional.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Comment
import app.binding.LoginFormBinding4
import app.datasource.CommentActions
import app.datasource.Commentable
import logging.Logger2 as Logger

class CommentView(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr),
    View.OnClickListener {

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    var manager: CommentActions? = null
    var observer: CommentObserver? = null
    lateinit var item: Commentable

    private lateinit var binding: LoginFormBinding4

    init {
        initView()
    }

    private fun bindListeners() {
        binding.loginButton.setOnClickListener(this)
    }

    private fun clearInput() {
        binding.passwordField.setText("")
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.passwordField.windowToken, 0)
    }

    private fun initView() {
        val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Calling setLoading(false) right after inflation starts the view with the indicator
        // hidden and the button shown.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_comment, this, true)
        bindListeners()
        setLoading(false)
    }

    fun requestInputFocus() {
        binding.passwordField.requestFocus()
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(binding.passwordField, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onClick(v: View) {
        val comment = binding.passwordField.text.toString()
        when {
            // Empty text does nothing: no request is sent and the loading state is unchanged.
            comment.isEmpty() -> {
            }
            else -> {
                Logger.logInfo("send comment")
                setLoading(true)
                sendComment(comment)
            }
        }
    }

    private fun sendComment(comment: String) {
        manager?.let { m ->
            m.postComment(item, comment, onSuccess = {
                onCommentSent(it)
            }, onError = {
                onCommentError(it)
            })
        }
    }

    private fun onCommentSent(comment: Comment) {
        clearInput()
        observer?.onCommentPosted(comment)
        setLoading(false)
    }

    private fun onCommentError(error: Error) {
        clearInput()
        setLoading(false)
    }

    /**
     * The indicator and the button are toggled together, so while a request is pending the button
     * is gone and cannot trigger a second send.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.loadingIndicator.show()
        } else {
            binding.loadingIndicator.hide()
        }
        binding.loginButton.visibility = if (loading) View.GONE else View.VISIBLE
    }

    interface CommentObserver {
        fun onCommentPosted(data: Comment)
    }
}
