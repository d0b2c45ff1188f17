/*
 * Fills the routed fields of DeviceShareByAccountAcitvity from its launching intent when ARouter
 * injects it: deviceId from the "deviceId" extra and isGroup from "isGroup".
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceShareByAccountAcitvity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceShareByAccountAcitvity substitute = (DeviceShareByAccountAcitvity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // The field's current value, false unless set, is the default when the extra is absent.
    substitute.isGroup = substitute.getIntent().getBooleanExtra("isGroup", substitute.isGroup);
  }
}
