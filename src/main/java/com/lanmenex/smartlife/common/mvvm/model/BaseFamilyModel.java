package com.lanmenex.smartlife.common.mvvm.model;

import android.app.Application;

/**
 * Base for models whose data belongs to one family (house): subclasses scope their room, device,
 * group and scene calls to the current house id read through getHouseId().
 */
public abstract class BaseFamilyModel extends BaseModel {

    public BaseFamilyModel(Application application) {
        super(application);
    }
}
