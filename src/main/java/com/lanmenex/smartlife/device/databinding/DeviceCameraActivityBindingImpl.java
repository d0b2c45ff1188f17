/*
 * Concrete binding for device_camera_activity that finds its views by id once, at construction,
 * and holds no bound variables or observed fields. The public constructor has mapBindings walk the
 * root using the id-to-slot table. The private constructor then casts each slot to its field's
 * view type. The dirty-flag methods share mDirtyFlags under the instance lock to track whether a
 * pass is pending, and executeBindings only clears that flag, so a pass changes no view state.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public class DeviceCameraActivityBindingImpl extends DeviceCameraActivityBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view id a slot in the array that mapBindings fills. Slot 0 is reserved for
        // the root, so ids take slots 1 to 19. For example, R.id.video_view maps to 19, and
        // bindings[19] becomes videoView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.rl_talk, 3);
        sViewsWithIds.put(R.id.iv_talk, 4);
        sViewsWithIds.put(R.id.tv_talk, 5);
        sViewsWithIds.put(R.id.rl_pan, 6);
        sViewsWithIds.put(R.id.iv_pan, 7);
        sViewsWithIds.put(R.id.tv_pan, 8);
        sViewsWithIds.put(R.id.rl_record, 9);
        sViewsWithIds.put(R.id.iv_record, 10);
        sViewsWithIds.put(R.id.tv_record, 11);
        sViewsWithIds.put(R.id.rl_playback, 12);
        sViewsWithIds.put(R.id.iv_playback, 13);
        sViewsWithIds.put(R.id.tv_playback, 14);
        sViewsWithIds.put(R.id.rl_warn, 15);
        sViewsWithIds.put(R.id.iv_warn, 16);
        sViewsWithIds.put(R.id.tv_warn, 17);
        sViewsWithIds.put(R.id.fl_container, 18);
        sViewsWithIds.put(R.id.video_view, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The length 20 is the 19 mapped ids plus the root slot; adding an id to the table without
     * raising this count would index past the array.
     */
    public DeviceCameraActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow the parent constructor's parameter order, not slot order, so bindings[18] comes
     * first as flContainer. The 0 tells the base class there are no observed fields.
     */
    private DeviceCameraActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (com.lanmenex.smartlife.common.widget.videoview.VideoView) bindings[19]
            );
        // mapBindings puts the root view in slot 0 without using the id table; this cast requires
        // the layout root to stay a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so later lookups such as
        // DataBindingUtil.getBinding on that view return it.
        setRootTag(root);
        // Marks a pass as pending straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit this layout uses; the
                // lock keeps the write from racing a concurrent executeBindings.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and answers true for every variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no expressions whose values need applying to
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
