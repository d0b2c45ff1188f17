/*
 * Fills a TimerActivity from its launch Intent. "entity" is parsed from a string extra by the
 * router's SerializationService, and "deviceId" is read as a plain string.
 */
package com.lanmenex.smartlife.device.timer;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.TimerEntity;

public class TimerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimerActivity substitute = (TimerActivity)target;
    // With no SerializationService registered, the parse is skipped and only an error is logged.
    // entity then keeps its default null, which the activity treats as creating a new timer.
    if (null != serializationService) {
      substitute.entity = (TimerEntity) serializationService.parseObject(substitute.getIntent().getStringExtra("entity"), new TypeWrapper<TimerEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'entity' in class 'TimerActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // deviceId is marked required, but a missing value is only logged. The activity still opens
    // with a null id.
    if (null == substitute.deviceId) {
      Log.e("ARouter::", "The field 'deviceId' is null, in class '" + TimerActivity.class.getName() + "!");
    }
  }
}
