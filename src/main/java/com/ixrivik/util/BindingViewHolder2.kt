/*
 * Wraps a data binding in a RecyclerView holder; bind runs the given setup on the binding, then
 * flushes pending bindings at once.
 */
package com.ixrivik.util

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder2(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(objectBind: ViewDataBinding.() -> Unit) {
        objectBind(binding)
        binding.executePendingBindings()
    }
}
