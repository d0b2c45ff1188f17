/*
 * Copies route extras into a FamilyMemberDetailActivity: the "uId" string and the "houseId" int.
 * houseId keeps the field's current value when that extra is absent. It fills the activity's
 * package-private fields, which the activity then reads in initViewObservable.
 */
package com.lanmenex.smartlife.family.member;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyMemberDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyMemberDetailActivity substitute = (FamilyMemberDetailActivity)target;
    substitute.uId = substitute.getIntent().getStringExtra("uId");
    substitute.houseId = substitute.getIntent().getIntExtra("houseId", substitute.houseId);
  }
}
