/*
 * Connects user_mine_fragment's views to UserMineViewModel. mapBindings fills a twelve-slot array
 * from the include table and the id table, and the private constructor hands those slots to the
 * abstract class. Five click listeners are created, each routing back into
 * _internalCallbackOnClick with its own source id. The first rebind pass, triggered by
 * invalidateAll, attaches those listeners, while later passes only run the included header. State
 * is one dirty-flag word guarded by synchronized(this), and invalidation, pending checks and the
 * lifecycle owner are passed on to the header binding so the two act as one unit.
 */
package com.lanmenex.smartlife.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.user.BR;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.mine.UserMineViewModel;

/**
 * Binds user_mine_fragment.
 */
public class UserMineFragmentBindingImpl extends UserMineFragmentBinding implements com.lanmenex.smartlife.user.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve matches the bindings array size. The include inside view slot 1 (userInfo) is
        // placed in slot 6 as a UserHeaderLayoutBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
            new String[] {"user_header_layout"},
            new int[] {6},
            new int[] {com.lanmenex.smartlife.user.R.layout.user_header_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 11 hold views found only by id; unlike the bound views in slots 1 to 5, they
        // get no click listener from this binding.
        sViewsWithIds.put(R.id.user_skill, 7);
        sViewsWithIds.put(R.id.user_message_center, 8);
        sViewsWithIds.put(R.id.user_scan, 9);
        sViewsWithIds.put(R.id.user_feedback, 10);
        sViewsWithIds.put(R.id.user_app_version, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public UserMineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private UserMineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the header binding, which onFieldChange sees as
        // localFieldId 0. For example, bindings[2] becomes userQrCode and bindings[7] becomes
        // userSkill.
        super(bindingComponent, root, 1
            , (CommonListItemView) bindings[11]
            , (CommonListItemView) bindings[4]
            , (CommonListItemView) bindings[10]
            , (UserHeaderLayoutBinding) bindings[6]
            , (FrameLayout) bindings[1]
            , (CommonListItemView) bindings[8]
            , (CommonListItemView) bindings[2]
            , (CommonListItemView) bindings[9]
            , (CommonListItemView) bindings[5]
            , (CommonListItemView) bindings[3]
            , (CommonListItemView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags on the bound views removes the markers mapBindings used to locate
        // them.
        this.userInfo.setTag(null);
        this.userQrCode.setTag(null);
        this.userShare.setTag(null);
        this.userFamilyManager.setTag(null);
        this.userSettings.setTag(null);
        // Registers the header as a child binding, so its changes reach onFieldChange and its pass
        // can be run from executeBindings.
        setContainedBinding(this.userHeaderContent);
        setRootTag(root);
        // listeners
        mCallback1 = new com.lanmenex.smartlife.user.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.lanmenex.smartlife.user.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.lanmenex.smartlife.user.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.lanmenex.smartlife.user.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.lanmenex.smartlife.user.generated.callback.OnClickListener(this, 5);
        // Must come after the listeners are created, because it schedules the pass that attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with only the 0x4 flag, which is the flag
                // executeBindings tests before attaching the listeners.
                mDirtyFlags = 0x4L;
        }
        userHeaderContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's own pending work counts too, so a caller waiting for a settled UI also
        // waits for the header.
        if (userHeaderContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the model unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((UserMineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable UserMineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 is set, but executeBindings does not test it. The listeners read mViewModel
            // when a click happens, so a new model takes effect without reattaching them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the header binding observes with the same lifecycle owner.
        userHeaderContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserHeaderContent((UserHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserHeaderContent(UserHeaderLayoutBinding UserHeaderContent, int fieldId) {
        // Only a whole-binding change (BR._all) sets flag 0x1; a specific field id returns false
        // and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a flag set while this pass runs is kept for
            // the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.userInfo.setOnClickListener(mCallback1);
            this.userQrCode.setOnClickListener(mCallback2);
            this.userShare.setOnClickListener(mCallback3);
            this.userFamilyManager.setOnClickListener(mCallback4);
            this.userSettings.setOnClickListener(mCallback5);
        }
        // Runs on every pass regardless of the flags, so the header's own dirty state decides
        // whether it updates.
        executeBindingsOn(userHeaderContent);
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping userShare fires mCallback3, so sourceId is 3 and openUserShare is
        // called. If no view model has been set, every case does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // The field is read once into a local, so the null check and the call use the same
                // model even if setViewModel runs in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openUserCenter();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openMyQrCode();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openUserShare();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openFamilyManger();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openSettings();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userHeaderContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
