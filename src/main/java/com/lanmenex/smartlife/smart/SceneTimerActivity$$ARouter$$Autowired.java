/*
 * Fills SceneTimerActivity's condition and position fields from the Intent that started it when
 * ARouter runs field injection on that activity.
 */
package com.lanmenex.smartlife.smart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;

public class SceneTimerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneTimerActivity substitute = (SceneTimerActivity)target;
    // A missing condition extra yields null, which SceneTimerActivity treats as creating a new
    // timer.
    substitute.condition = (WCloudSceneCondtion) substitute.getIntent().getSerializableExtra("condition");
    // Without a position extra the field keeps its current value, which is 0 for a new activity.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
