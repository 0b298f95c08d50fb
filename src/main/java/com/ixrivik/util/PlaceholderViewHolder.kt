package com.ixrivik.util

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder with an empty view, for view types that an adapter has no layout for.
 */
class PlaceholderViewHolder(context: Context) : RecyclerView.ViewHolder(View(context))
