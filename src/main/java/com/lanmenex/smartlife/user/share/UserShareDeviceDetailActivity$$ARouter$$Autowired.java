/*
 * Fills deviceId, isGroup and sharedUserList of UserShareDeviceDetailActivity from the launching
 * Intent when ARouter injects it. The account list arrives as a single string extra. It is parsed
 * back into a List<WCloudSharedAccountInfo> by the registered SerializationService, using a
 * TypeWrapper to keep the generic type.
 */
package com.lanmenex.smartlife.user.share;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;

import java.util.List;

public class UserShareDeviceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserShareDeviceDetailActivity substitute = (UserShareDeviceDetailActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // The field's current value, false unless changed, is the fallback when the "isGroup" extra is
    // absent.
    substitute.isGroup = substitute.getIntent().getBooleanExtra("isGroup", substitute.isGroup);
    // If no SerializationService is registered, sharedUserList is left untouched and only an error
    // line is logged.
    if (null != serializationService) {
      substitute.sharedUserList = serializationService.parseObject(substitute.getIntent().getStringExtra("sharedUserList"), new TypeWrapper<List<WCloudSharedAccountInfo>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'sharedUserList' in class 'UserShareDeviceDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
