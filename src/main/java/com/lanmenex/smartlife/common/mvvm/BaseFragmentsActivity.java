/*
 * Base activity that shows one fragment at a time from a fixed list built by initFragments. The
 * view model's navigate LiveData emits an index, and the observer swaps in that fragment in
 * fragment_container, sliding in the direction of travel. mCurIndex records the shown position. A
 * back press goes first to the current fragment if it implements OnBackPressListener; otherwise
 * the activity finishes.
 */
package com.lanmenex.smartlife.common.mvvm;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.core.OnBackPressListener;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;

import java.util.List;

public abstract class BaseFragmentsActivity<VM extends BaseFragmentsViewModel<?>, DB extends ViewDataBinding> extends BaseMvvmActivity<VM, DB> {

    private List<Fragment> mFragments;

    private Fragment mCurFragment;

    protected int mCurIndex = -1;

    @Override
    public void initView() {
        // The list must be filled here before any navigate value arrives, since the observer reads
        // getFragments() without a null check.
        mFragments = initFragments();
        if (mFragments == null || mFragments.isEmpty()) {
            throw new IllegalArgumentException("fragment list is null or empty!");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initData() {

    }

    protected abstract List<Fragment> initFragments();

    @Override
    protected void initViewObservable() {
        mViewModel.getNavigate().observe(this, integer -> {
            if (getFragments().isEmpty()) {
                return;
            }
            // Out-of-range indexes are ignored. For example, the first emission of 0 runs while
            // mCurIndex is -1, so the switch is not animated. A later move from 2 to 1 animates
            // with isNext false. Re-emitting the current index replaces the fragment again with
            // backward animations.
            if (integer > -1 && integer < getFragments().size()) {
                replaceFragment(getFragments().get(integer), mCurIndex != -1, integer > mCurIndex);
                mCurIndex = integer;
            }
        });
    }

    protected int getFragmentCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    protected Fragment getFragment(int index) {
        return mFragments.get(index);
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public void onBackPressed() {
        if (mCurFragment != null
                && mCurFragment instanceof OnBackPressListener
                && ((OnBackPressListener) mCurFragment).onBackPressed()) {//fragment has consumed BackPressed
            return;
        }
        finish();
    }

    /**
     * 设置Fragment切换动画
     */
    private void setCustomAnimations(FragmentTransaction transaction, boolean animate, boolean isNext) {
        if (animate) {
            if (isNext) {
                // Forward motion uses enter-right and exit-left. The pop pair mirrors it for a
                // back-stack return.
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * 切换Fragment
     */
    protected final void replaceFragment(Fragment fragment, boolean isNeedAnim, boolean isNext) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        setCustomAnimations(transaction, isNeedAnim, isNext);
        // mCurFragment is set before commit, which runs the transaction later, so back presses
        // route to the new fragment at once.
        mCurFragment = fragment;
        transaction.replace(R.id.fragment_container, fragment).commit();
    }
}
