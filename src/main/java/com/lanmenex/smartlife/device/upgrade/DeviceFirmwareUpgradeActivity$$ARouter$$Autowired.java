/*
 * Copies routed values into a DeviceFirmwareUpgradeActivity. inject reads the string extras
 * deviceId and productKey from the activity's launching Intent and writes them to the matching
 * fields, so a missing extra leaves that field null.
 */
package com.lanmenex.smartlife.device.upgrade;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceFirmwareUpgradeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceFirmwareUpgradeActivity substitute = (DeviceFirmwareUpgradeActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.productKey = substitute.getIntent().getStringExtra("productKey");
  }
}
