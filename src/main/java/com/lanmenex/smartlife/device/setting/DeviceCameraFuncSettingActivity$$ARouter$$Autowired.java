/*
 * Fills the activity's data field from its launching Intent. inject casts the target to
 * DeviceCameraFuncSettingActivity and reads the Serializable extra stored under the key data, so
 * it has to run before that field is read.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

public class DeviceCameraFuncSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    com.lanmenex.smartlife.device.setting.DeviceCameraFuncSettingActivity substitute = (com.lanmenex.smartlife.device.setting.DeviceCameraFuncSettingActivity)target;
    // A missing extra leaves data null, and an extra of another type fails the cast with
    // ClassCastException.
    substitute.data = (DeviceDetail) substitute.getIntent().getSerializableExtra("data");
  }
}
