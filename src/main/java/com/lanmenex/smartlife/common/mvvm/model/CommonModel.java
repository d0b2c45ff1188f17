package com.lanmenex.smartlife.common.mvvm.model;

import android.app.Application;

/**
 * Model for screens that need only the session values of BaseModel; ViewModelFactory builds it
 * through the (Application) constructor for view models declared on CommonModel.
 */
public class CommonModel extends BaseModel {

    /**
     * Keep this single (Application) constructor, which the factory uses to build the model.
     */
    public CommonModel(Application application) {
        super(application);
    }
}
