/*
 * Shows a non-cancelable upgrade prompt built on AbsBaseDialog; the companion show method is the
 * only way to create one, passing the message and a listener before calling doShow. After
 * onViewCreated binds the layout's views, the cancel and upgrade buttons forward to the listener
 * along with the dialog itself. setProgress swaps the button row for a progress card.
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

class AppUpgradeDialog private constructor(private val message: String? = null, private val onButtonClickListener: OnButtonClickListener? = null)
    : AbsBaseDialog<AppUpgradeDialog>() {

    private var messageTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var btnCancel: View? = null
    private var btnUpgrade: View? = null
    private var llButtons: View? = null
    private var cardView: View? = null
    private var progressBar: ProgressBar? = null

    /**
     * Set at construction, and onStart applies the same rule to the underlying Dialog, also
     * ignoring touches outside it.
     */
    init {
        isCancelable = false
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_app_upgrade_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageTextView = view.findViewById(android.R.id.message)
        titleTextView = view.findViewById(android.R.id.title)
        progressBar = view.findViewById(android.R.id.progress)
        btnCancel = view.findViewById(R.id.btn_cancel)
        btnUpgrade = view.findViewById(R.id.btn_upgrade)
        llButtons = view.findViewById(R.id.ll_buttons)
        cardView = view.findViewById(R.id.cardview)
        // The constructor message supplies the first text; setMessage only has an effect after
        // this point, because before it the view references are null and the safe calls do
        // nothing.
        messageTextView?.text = message
        // Neither button dismisses the dialog here; the listener receives the dialog and decides
        // what to do.
        btnCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onButtonClickListener?.onCancel(this@AppUpgradeDialog)
            }

        })

        btnUpgrade?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onButtonClickListener?.onUpgrade(this@AppUpgradeDialog)
            }

        })
    }

    override fun onStart(dialog: Dialog?) {
        super.onStart(dialog)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    fun setMessage(message: String) {
        messageTextView?.text = message
    }

    fun setProgress(progress: Int) {
        // After the first call the buttons stay hidden, since nothing here shows them again, so
        // later calls only move the bar.
        llButtons?.visibility = View.GONE
        cardView?.visibility = View.VISIBLE
        progressBar?.progress = progress
    }

    companion object {
        fun show(activity: AppCompatActivity, message: String, onButtonClickListener: OnButtonClickListener): AppUpgradeDialog {
            val dialog = AppUpgradeDialog(message, onButtonClickListener)
            dialog.doShow(activity)
            return dialog
        }
    }

    interface OnButtonClickListener {
        fun onCancel(dialog: AppUpgradeDialog)
        fun onUpgrade(dialog: AppUpgradeDialog)
    }
}
