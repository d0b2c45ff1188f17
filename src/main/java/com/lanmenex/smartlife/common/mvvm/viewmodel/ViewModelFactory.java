/*
 * Creates view models by reflection. A BaseViewModel subclass whose direct superclass is
 * parameterized gets a fresh model of the first type argument, built from the Application and
 * passed into its (Application, model) constructor. One without a parameterized superclass gets
 * its (Application) constructor instead. Any other ViewModel falls through to the no-argument
 * creation of NewInstanceFactory.
 */
package com.lanmenex.smartlife.common.mvvm.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @SuppressLint("StaticFieldLeak")
    private static ViewModelFactory sInstance;

    /**
     * Created on the first call; later calls return that first instance and ignore the application
     * they pass.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new ViewModelFactory(application);
        }
        return sInstance;
    }

    private Application mApplication;

    public ViewModelFactory(Application application) {
        this.mApplication = application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //生成BaseViewModel的子类
        if (BaseViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection TryWithIdenticalCatches
            try {
                Object model = null;
                //子类中声明的数据模型对应的类
                Class<?> modelArgClass = null;
                // Only the direct superclass is read: a class extending
                // BaseFragmentsViewModel<FooModel> yields FooModel, but a subclass of that class
                // sees a superclass with no type arguments and takes the else branch.
                Type type = modelClass.getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    Type[] types = parameterizedType.getActualTypeArguments();
                    modelArgClass = (Class<?>) types[0];
                }
                if (modelArgClass != null) {
                    // getConstructor finds only public constructors whose parameter types match
                    // exactly, so the view model must declare (Application, M) with M as named in
                    // its superclass, and the model needs a public (Application) constructor.
                    Constructor<T> constructor = modelClass.getConstructor(Application.class, modelArgClass);
                    model = modelArgClass.getConstructor(Application.class).newInstance(mApplication);
                    return constructor.newInstance(mApplication, model);
                } else {
                    Constructor<T> constructor = modelClass.getConstructor(Application.class);
                    return constructor.newInstance(mApplication);
                }
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        return super.create(modelClass);
    }
}
