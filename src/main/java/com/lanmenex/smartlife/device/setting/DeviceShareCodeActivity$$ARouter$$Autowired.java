/*
 * Copies the launch Intent's "deviceId" string and "isGroup" flag into a DeviceShareCodeActivity
 * passed to inject.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceShareCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceShareCodeActivity substitute = (DeviceShareCodeActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // The field's current value is the default, so isGroup stays false when the extra is absent.
    substitute.isGroup = substitute.getIntent().getBooleanExtra("isGroup", substitute.isGroup);
  }
}
