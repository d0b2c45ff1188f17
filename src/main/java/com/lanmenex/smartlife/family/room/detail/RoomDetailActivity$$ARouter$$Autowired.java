/*
 * Fills RoomDetailActivity's roomId and isMaster from the launching intent's "id" and "isMaster"
 * extras. Each field is passed as its own default, so a missing extra leaves the field's current
 * value, which is 0 or false on a fresh activity.
 */
package com.lanmenex.smartlife.family.room.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RoomDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RoomDetailActivity substitute = (RoomDetailActivity)target;
    substitute.roomId = substitute.getIntent().getIntExtra("id", substitute.roomId);
    substitute.isMaster = substitute.getIntent().getBooleanExtra("isMaster", substitute.isMaster);
  }
}
