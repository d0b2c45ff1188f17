/*
 * Sets CameraConnectGuideActivity.param from the "param" Parcelable extra of the activity's
 * launching Intent; when the extra is missing, the field stays null and an error is logged.
 */
package com.lanmenex.smartlife.device.configuration.qr;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class CameraConnectGuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraConnectGuideActivity substitute = (CameraConnectGuideActivity)target;
    // The cast assumes the extra, if present, is a ConfigurationParams.
    substitute.param = (ConfigurationParams) substitute.getIntent().getParcelableExtra("param");
    if (null == substitute.param) {
      Log.e("ARouter::", "The field 'param' is null, in class '" + CameraConnectGuideActivity.class.getName() + "!");
    }
  }
}
