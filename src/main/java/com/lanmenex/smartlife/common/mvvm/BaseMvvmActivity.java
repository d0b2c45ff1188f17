/*
 * Base activity that inflates the subclass's layout through data binding, obtains the view model
 * from an activity-scoped ViewModelProvider, and sets the binding root as content. initContentView
 * fixes the order: immersion bar, binding and view model, the onDataBindingCreated hook, then
 * initViewObservable, so observers can use both fields.
 */
package com.lanmenex.smartlife.common.mvvm;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.lanmenex.smartlife.common.core.BaseActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmActivity<VM extends BaseViewModel<?>, DB extends ViewDataBinding> extends BaseActivity {
    public VM mViewModel;
    public DB mDataBinding;

    @Override
    protected void initContentView() {
        initImmersionBar();
        initDataBinding();
        onDataBindingCreated();
        initViewObservable();
    }

    private void initDataBinding() {
        // A null parent leaves the root unattached until setContentView adds it.
        mDataBinding = DataBindingUtil.inflate(getLayoutInflater(), getContentLayoutId(), null, false);
        mViewModel = createViewModel();
        setContentView(mDataBinding.getRoot());
    }

    protected VM createViewModel() {
        ViewModelProvider.Factory factory = ViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(onBindViewModel());
    }

    @SuppressWarnings("unchecked")
    protected Class<VM> onBindViewModel() {
        // Reads the first type argument of the direct superclass. A subclass must extend this
        // class with a concrete VM type. For class Foo extends BaseMvvmActivity<FooVM,
        // FooBinding>, the result is FooVM.class. An unparameterized direct superclass makes the
        // ParameterizedType cast throw.
        Type superType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) superType).getActualTypeArguments();
        return (Class<VM>) params[0];
    }

    /**
     * 可观察观察者模式
     */
    protected abstract void initViewObservable();

    /**
     * 在DB绑定之后的回调
     */
    protected void onDataBindingCreated() {

    }
}
