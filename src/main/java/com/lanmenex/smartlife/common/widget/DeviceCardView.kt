/*
 * Shows a device card as one of two inflated layouts held by a ViewSwitcher: the grid layout at
 * child index 0 and the list layout at index 1, matching TYPE_GRID and TYPE_LIST. The constructor
 * inflates both children and reads heights, content padding and online/offline text colours from
 * the DeviceCardView styleable. The chained setters only store state, and nothing on screen
 * changes until update is called. update switches to the chosen child and copies the icon url,
 * device name and room name into that child's views, so callers set all values first and call
 * update last.
 */
package com.lanmenex.smartlife.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.utils.GlideApp
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 *  A card showing a device's icon, name and room name, switchable between
 *  the [TYPE_GRID] and [TYPE_LIST] layouts.
 *
 */
class DeviceCardView : ViewSwitcher {

    private var deviceUrlPath: String? = null
    private var deviceName: String? = null
    private var roomName: String? = null

    private var isGroup: Boolean = false
    private var isShare: Boolean = false

    private var isOnline = false
    private var isSwitchOn = false
    private var isShowSwitch = false
    private var isMeshBle = false
    private var isBleConnected = false

    private var gridItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var listItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    private var titleOnlineTextColor = Color.BLACK
    private var titleOfflineTextColor = Color.GRAY
    private var summaryOnlineTextColor = Color.BLACK
    private var summaryOfflineTextColor = Color.GRAY


    /**
     * Holds the last type passed to update; it starts at 0, which is TYPE_GRID.
     */
    @LayoutType
    private var layoutType = 0

    /**
     * With SOURCE retention, lint checks the allowed values only at compile time; any Int still
     * reaches update at runtime.
     */
    @IntDef(TYPE_GRID, TYPE_LIST)
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayoutType

    companion object {
        const val TYPE_GRID = 0
        const val TYPE_LIST = 1
        /**
         * Id of the switch image that updateViews looks up in whichever layout is shown.
         */
        val POWER_ID = R.id.btn_switch
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        // Inflated with this as parent but not attached, so each root gets layout params generated
        // by this view, which addView then reuses.
        val gridView = LayoutInflater.from(context).inflate(
            R.layout.layout_devices_grid_item, this, false
        )
        val listView = LayoutInflater.from(context).inflate(
            R.layout.layout_devices_list_item, this, false
        )
        // The first shown child, the grid, appears without running its in-animation.
        setAnimateFirstView(false)
        val layoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The insertion order fixes the mapping of TYPE_GRID to the grid layout and TYPE_LIST to
        // the list layout, which update relies on when it sets displayedChild.
        addView(gridView, 0, gridView.layoutParams ?: layoutParam)
        addView(listView, 1, listView.layoutParams ?: layoutParam)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DeviceCardView, 0, 0)
        gridItemHeight = ta.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_grid_height, LayoutParams.WRAP_CONTENT
        )
        listItemHeight = ta.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_list_height, LayoutParams.WRAP_CONTENT
        )
        val padding = ta.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding, 0
        )
        // Each side falls back to dc_content_padding, then to 0; for example, padding 8px with
        // start 12px gives L=12 and R, T, B=8.
        val paddingL = ta.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding_start, padding
        )
        val paddingR = ta.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding_end, padding
        )
        val paddingT = ta.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding_top, padding
        )
        val paddingB = ta.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding_bottom, padding
        )
        titleOnlineTextColor = ta.getColor(
            R.styleable.DeviceCardView_dc_title_online_text_color,
            Color.BLACK
        )
        titleOfflineTextColor = ta.getColor(
            R.styleable.DeviceCardView_dc_title_offline_text_color,
            Color.GRAY
        )
        summaryOnlineTextColor = ta.getColor(
            R.styleable.DeviceCardView_dc_summary_online_text_color,
            Color.BLACK
        )
        summaryOfflineTextColor = ta.getColor(
            R.styleable.DeviceCardView_dc_summary_offline_text_color,
            Color.GRAY
        )
        // Must come after the last read, because a recycled TypedArray goes back to a pool and
        // cannot be read again.
        ta.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    fun setIconUrl(url: String): DeviceCardView {
        deviceUrlPath = url
        return this
    }

    fun setRoomName(name: String?): DeviceCardView {
        roomName = name
        return this
    }

    fun setDeviceName(name: String?): DeviceCardView {
        deviceName = name
        return this
    }

    fun isOnline(online: Boolean): DeviceCardView {
        isOnline = online
        return this
    }

    fun isGroup(isGroup: Boolean): DeviceCardView {
        this.isGroup = isGroup
        return this
    }

    fun isBleConnect(isConnected: Boolean): DeviceCardView {
        isBleConnected = isConnected
        return this
    }

    fun isSwitchOn(isSwitchOn: Boolean): DeviceCardView {
        this.isSwitchOn = isSwitchOn
        return this
    }

    fun isShare(isShare: Boolean): DeviceCardView {
        this.isShare = isShare
        return this
    }

    fun isMeshBle(isMeshBle: Boolean): DeviceCardView {
        this.isMeshBle = isMeshBle
        return this
    }

    fun isShowSwitch(isShowSwitch: Boolean): DeviceCardView {
        this.isShowSwitch = isShowSwitch
        return this
    }

    /**
     * Call after the setters, since they do not refresh the views; the type is used directly as
     * the child index.
     */
    fun update(@LayoutType type: Int = TYPE_GRID) {
        layoutType = type
        // ViewAnimator wraps an index past the last child back to 0, so an out-of-range type shows
        // the grid while layoutType keeps the raw value.
        displayedChild = type
        LogUtils.d("$type ====> $displayedChild")
        // currentView is the child at displayedChild, and only that child is refreshed, so the
        // hidden layout keeps its older values until update selects it.
        if (currentView != null) {
            updateViews(currentView)
        }
        invalidate()
    }

    private fun updateViews(view: View) {
        // The icon, title and room_name views are dereferenced below, so each layout needs those
        // ids; the lookups repeat on every update rather than being cached.
        val icon = view.findViewById<ImageView>(android.R.id.icon)
        val title = view.findViewById<TextView>(android.R.id.title)
        val swProgress = view.findViewById<ImageView>(POWER_ID)
        val deviceIcon = view.findViewById<ImageView>(R.id.icon_status)
        val roomNameV = view.findViewById<TextView>(R.id.room_name)
        val isShare = view.findViewById<ImageView>(R.id.icon_share)
        val nameBox = view.findViewById<View>(R.id.name_box)

        // Reload the icon only when the url differs from the one already shown
        if (icon.tag?.toString() != deviceUrlPath) {
            // Only the url string is compared; a null url while the tag is still null counts as
            // unchanged, so no load or placeholder is applied in that case.
            icon.tag = deviceUrlPath
            GlideApp.with(icon).load(deviceUrlPath)
                .placeholder(R.mipmap.ic_product_default)
                .fitCenter()
                .into(icon)
        }
        // A null name leaves the text empty.
        title.text = deviceName
        roomNameV.text = roomName
    }

    private fun updateGrid() {

    }

    private fun updateList() {

    }


    /**
     * Casts without a check, so only views whose parent is a ConstraintLayout may be passed; any
     * other params type throws ClassCastException.
     */
    private fun getViewParams(view: View): ConstraintLayout.LayoutParams {
        return (view.layoutParams as ConstraintLayout.LayoutParams)
    }
}
