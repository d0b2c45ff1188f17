/*
 * Copies the route's intent extras into the storage activity's fields when ARouter injects it, so
 * those fields hold their passed values only after injection has run.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceCameraCardStorageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceCameraCardStorageActivity substitute = (DeviceCameraCardStorageActivity)target;
    // haveCard falls back to the field's current value when the extra is missing, while the three
    // strings become null.
    substitute.haveCard = substitute.getIntent().getBooleanExtra("haveCard", substitute.haveCard);
    substitute.totalSize = substitute.getIntent().getStringExtra("totalSize");
    substitute.usedSize = substitute.getIntent().getStringExtra("usedSize");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
  }
}
