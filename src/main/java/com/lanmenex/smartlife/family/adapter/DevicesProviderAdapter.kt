/*
 * Binds DeviceDetail items into device cards, in either a grid or a list layout chosen for the
 * whole adapter by `type`. Both layouts share ItemProvider.convert, which works out whether the
 * card counts as disconnected and sets the icon, title, both switch buttons and status icon.
 * GridItemProvider and ListItemProvider then call it first and re-anchor the name box and room
 * label for their own layout. Online state comes from the product type in Product, the item's
 * online flag, the phone's network state and the BLE connection held by BleDeviceConnector.
 * DeviceDetailDiff decides when a card counts as changed.
 */
package com.lanmenex.smartlife.family.adapter

import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.service.BleDeviceConnector
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product

/**
 * Device adapter
 */
class DevicesProviderAdapter(isRoomDetail: Boolean = false) :
    BaseProviderMultiAdapter<DeviceDetail>() {

    /**
     * View type constants, used both as each provider's itemViewType and as the value of `type`.
     */
    companion object {
        const val TYPE_GRID = 0
        const val TYPE_LIST = 1
    }

    abstract class ItemProvider(protected val isRoomDetail: Boolean) : BaseItemProvider<DeviceDetail>() {
        /**
         * Reused by every createColorStateList call on this provider, so resolving the theme
         * attribute allocates nothing per bind.
         */
        private val typedValue = TypedValue()

        override fun convert(helper: BaseViewHolder, item: DeviceDetail) {
            val context = helper.itemView.context
            val online = isOnLine(item)

            val isGroup = isGroup(item)
            val isMeshBle = isMeshBle(item)
            val isBleConnected = isBleConnected(item)

            // A device counts as disconnected only when it is neither online by isOnLine nor
            // BLE-connected, for example a single-BLE lamp out of range. A plain group ignores its
            // members and follows the phone's network alone.
            var netDisconnect = !online && !isBleConnected
            if (isGroup) {
                netDisconnect = !NetworkUtils.isConnected()
            }
            // Mesh groups (groups with a mac) are always shown as enabled
            if (isGroup && !TextUtils.isEmpty(item.mac)) {
                netDisconnect = false
            }

            // The selected state lets selector backgrounds show the enabled or disabled card.
            helper.itemView.isSelected = !netDisconnect
            val ivIcon = helper.getView<ImageView>(android.R.id.icon)
            ivIcon.alpha = if (netDisconnect) 0.48f else 1.0f
            // The tag remembers the icon URL already loaded into this recycled view, so rebinding
            // the same item does not restart the Glide load and flash the placeholder.
            if (ivIcon.tag?.toString() != item.icon) {
                ivIcon.tag = item.icon
                GlideApp.with(ivIcon)
                    .load(item.icon)
                    .placeholder(R.mipmap.ic_product_default)
                    .fitCenter()
                    .into(ivIcon)
            }

            helper.setText(R.id.room_name, item.roomName)
            val deviceName = helper.getView<TextView>(android.R.id.title)
            if (deviceName != null) {
                deviceName.text = item.name
                // Groups get a group badge at the end of the title, in a disabled variant when
                // disconnected. Other items get no end drawable, which clears any badge left over
                // from a recycled group card.
                val drawable = if (netDisconnect) R.drawable.svg_device_card_group_disable else
                    R.drawable.svg_device_card_group
                deviceName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0,
                    if (isGroup) drawable else 0, 0
                )
            }
            // Both switch buttons get the same state, and switchStatus 0x1 shows as on. INVISIBLE
            // rather than GONE keeps their space in the layout.
            val imSwitch = helper.getView<ImageView>(R.id.btn_switch)
            imSwitch.setImageResource(R.drawable.ic_device_card_switch_selector)
            imSwitch.visibility = if (isShowSwitch(item)) View.VISIBLE else View.INVISIBLE
            imSwitch.alpha = if (netDisconnect) 0.24f else 1f
            imSwitch.isEnabled = !netDisconnect
            imSwitch.isSelected = item.switchStatus == 0x1

            val imSwitchTop = helper.getView<ImageView>(R.id.btn_switch_top)
            imSwitchTop.setImageResource(R.drawable.ic_device_card_switch_selector)
            imSwitchTop.visibility = if (isShowSwitch(item)) View.VISIBLE else View.INVISIBLE
            imSwitchTop.alpha = if (netDisconnect) 0.24f else 1f
            imSwitchTop.isEnabled = !netDisconnect
            imSwitchTop.isSelected = item.switchStatus == 0x1

            val statusIcon = getStatusIcon(item)
            val ivStatusIcon = helper.getView<AppCompatImageView>(R.id.icon_status)
            ivStatusIcon.setImageResource(statusIcon)
            if (this is GridItemProvider) {
                ivStatusIcon.imageTintList = createColorStateList(statusIcon)
            }
            // A shared group keeps the status icon's space (INVISIBLE) so that the name box can
            // stay anchored above it. Other groups drop it entirely, and non-groups always show
            // it.
            ivStatusIcon.visibility = if (isGroup) if (item.isShare) View.INVISIBLE else View.GONE
            else
                View.VISIBLE

            helper.setGone(R.id.icon_share, !item.isShare)
        }

        /**
         * Cloud-online non-BLE products get the online icon. A connected BLE device, or an online
         * mesh device, gets the BLE icon. Everything else gets the offline icon. For example, a
         * connected single-BLE device passes isOnLine but fails the first branch because it is
         * BLE-only, so it shows the BLE icon.
         */
        @DrawableRes
        protected fun getStatusIcon(item: DeviceDetail): Int {
            val online = isOnLine(item)
            val isMeshBle = isMeshBle(item)
            val isOnlyBle = isSingleBle(item)
            val isBleConnected = isBleConnected(item)
            return if (online && !isMeshBle && !isOnlyBle) {
                R.drawable.svg_device_card_online
            } else if (isBleConnected || (isMeshBle && online)) {
                R.drawable.svg_device_card_ble
            } else {
                R.mipmap.ic_device_card_offline
            }
        }

        /**
         * The offline icon is tinted grey. Any other icon takes the theme's
         * zdk_device_status_color, and if that attribute resolves to no resource id it falls back
         * to colorAccent.
         */
        protected fun createColorStateList(statusIconResId: Int): ColorStateList {
            return when (statusIconResId) {
                R.mipmap.ic_device_card_offline -> {
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_999999))
                }
                else -> {
                    context.theme.resolveAttribute(R.attr.zdk_device_status_color, typedValue, true)
                    if (typedValue.resourceId != 0) {
                        ColorStateList.valueOf(ContextCompat.getColor(context, typedValue.resourceId))
                    } else {
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent))
                    }
                }
            }
        }

        /**
         * Since && binds tighter than ||, this is true in three cases: a single-BLE device that is
         * currently connected, a web-BLE HF device flagged online while the phone has network, or
         * a BLE-mesh device flagged online.
         */
        protected fun isOnLine(item: DeviceDetail): Boolean {
            return isSingleBle(item)
                    && isBleConnected(item)
                    || Product.isWebBleHFProduct(item.deviceType)
                    && item.isOnline
                    && NetworkUtils.isConnected()
                    || Product.isBleMeshProduct(item.deviceType)
                    && item.isOnline
        }

        protected fun isGroup(item: DeviceDetail): Boolean {
            return "zdk_group" == item.deviceType
        }

        protected fun isMeshGroup(item: DeviceDetail): Boolean {
            return "zdk_group" == item.deviceType && !TextUtils.isEmpty(item.mac)
        }

        /**
         * When this is true, the card shows only the name: on the room detail screen, or for an
         * unshared item with no room name.
         */
        protected fun isOnlyName(item: DeviceDetail): Boolean {
            return isRoomDetail || (item.roomName.isNullOrEmpty() && !item.isShare)
        }


        protected fun isBleConnected(item: DeviceDetail): Boolean = BleDeviceConnector.instance.isConnected(item.deviceId)
        protected fun isMeshBle(item: DeviceDetail): Boolean = Product.isBleMeshProduct(item.deviceType)
        protected fun isSingleBle(item: DeviceDetail): Boolean = Product.isSingleBleProduct(item.deviceType)
        /**
         * BLE and mesh products always show the switch, and other products show it unless
         * switchStatus is -1. Mesh groups never show it.
         */
        protected fun isShowSwitch(item: DeviceDetail): Boolean = (isSingleBle(item) || isMeshBle(item) || item.switchStatus != -1) && !isMeshGroup(item)
        /**
         * Throws ClassCastException unless the view sits directly inside a ConstraintLayout.
         */
        protected fun getViewLayoutParams(view: View): ConstraintLayout.LayoutParams = view.layoutParams as ConstraintLayout.LayoutParams
    }

    class GridItemProvider(isRoomDetail: Boolean) : ItemProvider(isRoomDetail) {
        override val itemViewType: Int = TYPE_GRID
        override val layoutId: Int = R.layout.layout_devices_grid_item

        override fun convert(helper: BaseViewHolder, item: DeviceDetail) {
            super.convert(helper, item)
            val view = helper.getView<View>(R.id.name_box)
            val params = getViewLayoutParams(view)
            // Reset first because a recycled view may still hold the endToStart constraint set for
            // a name-only card.
            params.endToStart = ConstraintLayout.LayoutParams.UNSET
            val hideRoomName = when {
                // A name-only card centers the name box down to the parent bottom and stops it
                // before the status icon. Otherwise the box sits 3dp above the status icon,
                // leaving room for the room name.
                !isGroup(item) -> if (isOnlyName(item)) {
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    params.bottomMargin = 0
                    params.endToStart = R.id.icon_status
                    false
                } else {
                    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    params.bottomToTop = R.id.icon_status
                    params.bottomMargin = SizeUtils.dp2px(3f)
                    false
                }
                else -> if (item.isShare) {
                    params.bottomToTop = R.id.icon_status
                    params.bottomMargin = SizeUtils.dp2px(3f)
                    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    false
                } else {
                    params.bottomMargin = 0
                    params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    false
                }
            }
            view.layoutParams = params

            // The room name is hidden on the room detail screen and on group cards.
            if (isRoomDetail || isGroup(item) || hideRoomName)
                helper.setGone(R.id.room_name, true)
            else
                helper.setGone(R.id.room_name, false)
        }
    }

    class ListItemProvider(isRoomDetail: Boolean) : ItemProvider(isRoomDetail) {
        override val itemViewType: Int = TYPE_LIST
        override val layoutId: Int = R.layout.layout_devices_list_item

        override fun convert(helper: BaseViewHolder, item: DeviceDetail) {
            super.convert(helper, item)
            val view = helper.getView<View>(R.id.name_box)
            val params = getViewLayoutParams(view)
            // The name box is pinned to the parent bottom only when the card shows the name alone
            // and the item is unshared. Otherwise its bottom is left free for the room-name line.
            params.bottomToBottom = if (isOnlyName(item) && !item.isShare)
                ConstraintLayout.LayoutParams.PARENT_ID
            else
                ConstraintLayout.LayoutParams.UNSET
            view.layoutParams = params

            // The list layout drops the separate status icon and shows the status as a tinted end
            // drawable on the title instead.
            helper.setGone(R.id.icon_status, true)
            val deviceName = helper.getView<AppCompatTextView>(android.R.id.title)
            if (deviceName != null) {
                if (isGroup(item)) {
                    // For groups this clears the tint, so the group badge set by the base convert
                    // keeps its own colors.
                    TextViewCompat.setCompoundDrawableTintList(deviceName, null)
                } else {
                    val statusIcon = getStatusIcon(item)
                    deviceName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, statusIcon, 0
                    )
                    TextViewCompat.setCompoundDrawableTintList(
                        deviceName, createColorStateList(statusIcon)
                    )
                }

                if (item.isShare) {
                    // Shared items replace the room label with the "from share" text.
                    helper.setText(R.id.room_name, R.string.from_share)
                }
                helper.setGone(R.id.icon_share, true)
            }
        }
    }

    init {
        // Registering both switch ids makes taps on either button reach the adapter's child-click
        // listener instead of the item-click listener.
        addChildClickViewIds(R.id.btn_switch)
        addChildClickViewIds(R.id.btn_switch_top)
        addItemProvider(GridItemProvider(isRoomDetail))
        addItemProvider(ListItemProvider(isRoomDetail))
    }

    /**
     * Every item uses this one view type. Changing it does not rebind existing rows by itself.
     */
    var type: Int = TYPE_GRID

    override fun getItemType(data: List<DeviceDetail>, position: Int): Int {
        return type
    }

    class DeviceDetailDiff : DiffUtil.ItemCallback<DeviceDetail>() {
        /**
         * Items are matched by deviceId, so a device keeps its row across updates.
         */
        override fun areItemsTheSame(oldItem: DeviceDetail, newItem: DeviceDetail): Boolean {
            return TextUtils.equals(oldItem.deviceId, newItem.deviceId)
        }

        /**
         * A row counts as unchanged only when its online value, name, switchStatus, roomId and
         * icon all match. TextUtils.equals also treats two nulls as equal.
         */
        override fun areContentsTheSame(oldItem: DeviceDetail, newItem: DeviceDetail): Boolean {
            return TextUtils.equals(oldItem.online, newItem.online)
                    && TextUtils.equals(oldItem.name, newItem.name)
                    && oldItem.switchStatus == newItem.switchStatus
                    && oldItem.roomId == newItem.roomId
                    && TextUtils.equals(oldItem.icon, newItem.icon)
        }
    }
}
