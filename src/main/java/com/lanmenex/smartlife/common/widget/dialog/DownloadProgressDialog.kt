/*
 * A progress dialog that the user cannot close; the caller dismisses it. The percent is kept in a
 * field, so setProgress calls made before the views exist are replayed by onViewCreated. The
 * fragment is made non-cancelable in init, and onStart also blocks back presses and outside
 * touches on the Dialog itself.
 */
package com.lanmenex.smartlife.common.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog

/**
 * 下载进度 (如设备面板包), 不能手动关闭, 由调用方在完成或失败时 dismiss
 */
class DownloadProgressDialog private constructor() : AbsBaseDialog<DownloadProgressDialog>() {

    private var progressBar: ProgressBar? = null
    private var percentView: TextView? = null
    /**
     * The last percent set, kept so it can be shown once the views exist.
     */
    private var progress = 0

    init {
        isCancelable = false
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_download_progress_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(android.R.id.progress)
        percentView = view.findViewById(android.R.id.message)
        // Shows any progress set before the view existed.
        setProgress(progress)
    }

    override fun onStart(dialog: Dialog?) {
        super.onStart(dialog)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    /**
     * 进度 0-100; 视图创建前设置的进度在创建后显示
     */
    fun setProgress(percent: Int) {
        progress = percent
        progressBar?.progress = percent
        // The value is not clamped, so 150 shows as "150%".
        percentView?.text = "$percent%"
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to get an instance, and it is
         * already shown.
         */
        fun show(activity: AppCompatActivity): DownloadProgressDialog {
            val dialog = DownloadProgressDialog()
            dialog.doShow(activity)
            return dialog
        }
    }
}
