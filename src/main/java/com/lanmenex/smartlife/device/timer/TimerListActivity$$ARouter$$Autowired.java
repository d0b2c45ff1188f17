/*
 * Copies the launching intent's "deviceId" string extra into TimerListActivity's deviceId field
 * when ARouter injection runs. If the extra is absent, it logs an error under the "ARouter::" tag.
 */
package com.lanmenex.smartlife.device.timer;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TimerListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimerListActivity substitute = (TimerListActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // A missing extra is only logged, so injection still finishes and the activity runs with a
    // null deviceId.
    if (substitute.deviceId == null) {
      Log.e("ARouter::", "The field 'deviceId' is null, in class '" + TimerListActivity.class.getName() + "!");
    }
  }
}
