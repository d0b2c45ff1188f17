/*
 * Bottom dialog opened from the smart page's add button, offering a manual scene or an automation.
 * It fills two labels from a string array, then reports the chosen type through DialogCallback
 * after closing. Cancel closes it without a callback. The constructor is private, so show is the
 * way to create one, and it displays the dialog on the given activity.
 */
package com.lanmenex.smartlife.smart.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog
import com.lanmenex.smartlife.smart.R

/**
 * 智能页 "+" 弹窗：添加手动场景（type 1）或自动化（type 2）；选中后先关闭弹窗再回调
 */
class SceneAddDialog private constructor(
    private val context: Context,
    private val callback: DialogCallback?
) : AbsBaseDialog<SceneAddDialog>() {

    override fun getLayoutRes(): Int = R.layout.smart_scene_add_dialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getWindowAnimations(): Int = com.lanmenex.smartlife.common.R.style.bottomMenuAnim

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The labels follow the tab labels: index 0 manual, index 1 automatic.
        val labels = context.resources.getStringArray(R.array.array_scene_trigger_mode)
        // The string array must have at least two entries, or reading index 1 throws.
        view.findViewById<TextView>(R.id.tv_scene_manual).apply {
            text = labels[0]
            setOnClickListener { onSelect(TYPE_MANUAL) }
        }
        view.findViewById<TextView>(R.id.tv_scene_auto).apply {
            text = labels[1]
            setOnClickListener { onSelect(TYPE_AUTO) }
        }
        // Cancel only dismisses; the callback is not called.
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    private fun onSelect(type: Int) {
        dismiss()
        // With a null callback the choice is dropped, but the dialog still closes.
        callback?.onDialogCallback(type)
    }

    interface DialogCallback {
        fun onDialogCallback(type: Int)
    }

    companion object {
        const val TYPE_MANUAL = 1
        const val TYPE_AUTO = 2

        /**
         * context is used for the label strings and activity for showing; the dialog is returned
         * so the caller can keep a reference.
         */
        fun show(activity: AppCompatActivity, context: Context, callback: DialogCallback?): SceneAddDialog {
            val dialog = SceneAddDialog(context, callback)
            dialog.doShow(activity)
            return dialog
        }
    }
}
