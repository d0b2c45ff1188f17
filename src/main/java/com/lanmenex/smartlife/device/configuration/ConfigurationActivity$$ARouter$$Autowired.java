/*
 * Copies the two route extras, "param" and "bluetoothDevice", from the activity's launch intent
 * into its fields when ARouter injects it. Only param is checked. If it is missing, an error is
 * logged under the ARouter tag and injection continues with null. A missing bluetoothDevice stays
 * null without any log.
 */
package com.lanmenex.smartlife.device.configuration;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class ConfigurationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConfigurationActivity substitute = (ConfigurationActivity)target;
    substitute.param = substitute.getIntent().getParcelableExtra("param");
    if (null == substitute.param) {
      Log.e("ARouter::", "The field 'param' is null, in class '" + ConfigurationActivity.class.getName() + "!");
    }
    substitute.bluetoothDevice = substitute.getIntent().getParcelableExtra("bluetoothDevice");
  }
}
