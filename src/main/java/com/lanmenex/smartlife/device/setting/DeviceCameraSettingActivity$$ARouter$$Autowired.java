/*
 * Copies the launching Intent's userId and data extras into a DeviceCameraSettingActivity, reading
 * userId as a string and data as a Serializable cast to DeviceDetail.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

public class DeviceCameraSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceCameraSettingActivity substitute = (DeviceCameraSettingActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    // A missing extra leaves data null, and the activity's initView and onResume dereference it.
    substitute.data = (DeviceDetail) substitute.getIntent().getSerializableExtra("data");
  }
}
