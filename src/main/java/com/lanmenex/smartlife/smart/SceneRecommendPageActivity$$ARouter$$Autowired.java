/*
 * Fills SceneRecommendPageActivity's @Autowired fields from intent extras with the same names when
 * ARouter injects the target.
 */
package com.lanmenex.smartlife.smart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SceneRecommendPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneRecommendPageActivity substitute = (SceneRecommendPageActivity)target;
    // A missing recommendType extra keeps the field's current value, while the three strings
    // become null when their extras are absent.
    substitute.recommendType = substitute.getIntent().getIntExtra("recommendType", substitute.recommendType);
    substitute.sceneId = substitute.getIntent().getStringExtra("sceneId");
    substitute.sceneName = substitute.getIntent().getStringExtra("sceneName");
    substitute.guide = substitute.getIntent().getStringExtra("guide");
  }
}
