/*
 * Binds a list of NotificationItem entries to RecyclerView rows. Each bind wraps the item in a
 * fresh NotificationItemViewModel for data binding. It also sets a click listener that forwards
 * the notification, group count and group ids to the callback given at construction.
 * setNotifications replaces the whole list at once.
 */
package com.ixrivik.ui.notification

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.environment.RiserKitEnvironment
import app.location2.UnitFormatter
import com.ixrivik.R
import app.binding.NotificationItemBindingImpl
import com.ixrivik.riserkit.model.mapping.Notification
import com.ixrivik.ui.notification.NotificationViewModel.NotificationItem
import com.ixrivik.util.BindingViewHolder

class NotificationAdapter(
    private var mContext: Context,
    private val openNotification: (Notification, groupsCount: Int, groupNotificationIds: List<String>) -> Unit
) : RecyclerView.Adapter<BindingViewHolder>() {

    init {
        // Stable ids come from NotificationItem.itemId via getItemId, so those ids must be unique
        // across the list.
        setHasStableIds(true)
    }

    private val settings: UnitFormatter = RiserKitEnvironment.current.getUnitFormatter()
    private val resources: Resources = mContext.resources
    /**
     * Resolved once here and passed to every row as its highlight colour.
     */
    private val greyColor: Int = ContextCompat.getColor(mContext, R.color.riser_grey_9B9B9B)
    private var notifications: List<NotificationItem> = ArrayList()

    private fun onItemClick(item: NotificationItem, view: View) {
        openNotification.invoke(item.notification, item.count, item.groupNotificationIds)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = notifications[position]
        val shopModel = NotificationItemViewModel(item, greyColor, resources)
        (holder.binding as NotificationItemBindingImpl).let {
            it.root.setOnClickListener { view -> onItemClick(item, view) }
            it.setNotification(shopModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate<NotificationItemBindingImpl>(
                LayoutInflater.from(parent.context),
                R.layout.adapter_notification,
                parent,
                false
            )!!
        )
    }

    fun setNotifications(notifications: List<NotificationItem>) {
        this.notifications = notifications
        // Rebinds every row; with stable ids the RecyclerView can still match existing views to
        // items by id.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = notifications.size

    override fun getItemId(position: Int): Long {
        return notifications[position].itemId
    }

}
