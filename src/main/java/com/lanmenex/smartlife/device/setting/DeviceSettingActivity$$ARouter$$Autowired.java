/*
 * Copies the launching intent's "deviceId" string extra into a DeviceSettingActivity when ARouter
 * injects its fields.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceSettingActivity substitute = (DeviceSettingActivity)target;
    // getStringExtra returns null when the extra is absent, so deviceId stays null for every later
    // lookup and route.
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
  }
}
