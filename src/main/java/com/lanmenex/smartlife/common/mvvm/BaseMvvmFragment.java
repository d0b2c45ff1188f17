/*
 * Fragment counterpart of the MVVM base activity. It inflates the layout through data binding,
 * creates its own fragment-scoped view model, and passes the root to initContentView(View). Then
 * it runs initView, initListener and initViewObservable in that order. getRootViewModel gives
 * access to view models held by the host activity, so fragments of one activity can share them.
 */
package com.lanmenex.smartlife.common.mvvm;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.core.BaseFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmFragment<VM extends BaseViewModel<?>, DB extends ViewDataBinding> extends BaseFragment {

    protected VM mViewModel;
    protected DB mDataBinding;

    @Override
    protected void initContentView() {
        initDataBinding();
        initView();
        initListener();
        initViewObservable();
    }

    private void initDataBinding() {
        // Inflated with no parent; attaching the root is left to initContentView(View).
        mDataBinding = DataBindingUtil.inflate(getLayoutInflater(), getContentLayoutId(), null, false);
        mViewModel = createViewModel();
        initContentView(mDataBinding.getRoot());
    }

    protected VM createViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        // Goes through a ViewModelProvider scoped to this fragment, so the VM is cached and kept
        // across recreation.
        return new ViewModelProvider(this, factory).get(onBindViewModel());
    }

    @SuppressWarnings("unchecked")
    protected Class<VM> onBindViewModel() {
        Type superType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) superType).getActualTypeArguments();
        // As in the activity, the direct superclass must name a concrete VM type as its first
        // argument, or the cast fails.
        return (Class<VM>) params[0];
    }

    /**
     * 可观察观察者模式
     */
    protected abstract void initViewObservable();

    /**
     * 返回rootViewModel
     */
    protected final <T extends ViewModel> T getRootViewModel(Class<T> cls) {
        // requireActivity runs outside the try here, so calling this while detached throws
        // IllegalStateException instead of returning null.
        return getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), cls);
    }

    protected final <T extends ViewModel> T getRootViewModel(ViewModelProvider.Factory factory, Class<T> cls) {
        try {
            // Scoped to the host activity, so every fragment asking for the same class gets one
            // shared instance. Any failure is logged and null is returned, so callers must check
            // for null.
            return new ViewModelProvider(requireActivity(), factory).get(cls);
        } catch (Exception e) {
            LogUtils.e(e);
            e.printStackTrace();
            return null;
        }
    }

}
