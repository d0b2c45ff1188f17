/*
 * Fills CameraActivity's data and deviceId fields from the launching Intent's "data" and
 * "deviceId" extras when inject is called with that activity.
 */
package com.lanmenex.smartlife.device.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

public class CameraActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a CameraActivity; any other object throws ClassCastException here.
        CameraActivity substitute = (CameraActivity)target;
        substitute.data = (DeviceDetail)substitute.getIntent().getSerializableExtra("data");
        substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    }
}
