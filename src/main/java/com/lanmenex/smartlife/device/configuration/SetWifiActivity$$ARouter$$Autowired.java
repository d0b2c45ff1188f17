/*
 * Copies three launch extras into SetWifiActivity's fields: the "param" ConfigurationParams, the
 * "autoFoundDevice" flag and the "bluetoothDevice" BluetoothDevice.
 */
package com.lanmenex.smartlife.device.configuration;

import android.bluetooth.BluetoothDevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class SetWifiActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetWifiActivity substitute = (SetWifiActivity)target;
    substitute.param = substitute.getIntent().getParcelableExtra("param");
    // The field's current value is passed as the default, so without the extra the flag keeps
    // whatever value the field already held.
    substitute.autoFoundDevice = substitute.getIntent().getBooleanExtra("autoFoundDevice", substitute.autoFoundDevice);
    // A missing parcelable extra leaves the field null, and unlike GuideActivity's injector
    // nothing is logged here.
    substitute.bluetoothDevice = substitute.getIntent().getParcelableExtra("bluetoothDevice");
  }
}
