/*
 * Injects router parameters into InvitedMemberActivity: it casts the target and copies the
 * "houseId" int extra from the launching Intent into the activity's houseId field.
 */
package com.lanmenex.smartlife.family.invited;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InvitedMemberActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        InvitedMemberActivity substitute = (InvitedMemberActivity)target;
        // A missing extra falls back to the field's current value, so houseId stays unchanged.
        substitute.houseId = substitute.getIntent().getIntExtra("houseId", substitute.houseId);
    }
}
