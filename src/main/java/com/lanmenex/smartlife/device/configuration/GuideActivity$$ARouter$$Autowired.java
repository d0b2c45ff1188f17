/*
 * Fills GuideActivity's param field from the launching intent. inject casts the target to
 * GuideActivity, reads the parcelable extra keyed "param" and logs an error when that extra is
 * absent.
 */
package com.lanmenex.smartlife.device.configuration;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class GuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideActivity substitute = (GuideActivity)target;
    substitute.param = substitute.getIntent().getParcelableExtra("param");
    // getParcelableExtra returns null when the intent has no "param" extra, so a missing extra
    // leaves the field null and reaches this log line.
    if (null == substitute.param) {
      Log.e("ARouter::", "The field 'param' is null, in class '" + GuideActivity.class.getName() + "!");
    }
  }
}
