/*
 * Fills the playback activity's autowired fields from its launch intent: deviceDetail from the
 * serializable extra of that name and deviceId from the string extra. A missing extra leaves its
 * field null. The serialization service is fetched first, but neither field reads through it.
 */
package com.lanmenex.smartlife.device.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

public class CameraPlayBackActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CameraPlayBackActivity substitute = (CameraPlayBackActivity)target;
        substitute.deviceDetail = (DeviceDetail)substitute.getIntent().getSerializableExtra("deviceDetail");
        substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");

    }
}
