/*
 * Fills the activity's houseId from the launching intent's "id" int extra, keeping the field's
 * current value as the fallback when the extra is absent. Each injection also looks up a
 * serialization service from the router.
 */
package com.lanmenex.smartlife.family.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilySettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilySettingActivity substitute = (FamilySettingActivity)target;
    substitute.houseId = substitute.getIntent().getIntExtra("id", substitute.houseId);
  }
}
