/*
 * Holds public references to the views of the device_info_activity layout: six rows as
 * LinearLayouts, the TextView in each row, an arrow image in the name row and two divider views.
 * It also provides the static inflate and bind factories for that layout. The constructor only
 * stores the views it is given; finding them is the concrete subclass's job, and it must pass them
 * in this constructor's fixed parameter order. Factories without a component argument fill in
 * DataBindingUtil's default component and forward to their deprecated counterparts, which call
 * ViewDataBinding.inflateInternal or bind with the layout id.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.device.R;

/**
 * Binding for the device info screen: name, room, uuid, product key, IP and MAC rows.
 */
public abstract class DeviceInfoActivityBinding extends ViewDataBinding {
  /**
   * Typed AppCompatImageView, so the view at arrow_device_name must be of that type or the
   * subclass's cast fails.
   */
  @NonNull
  public final AppCompatImageView arrowDeviceName;

  /**
   * Declared as a plain View, so any view type at this id is accepted.
   */
  @NonNull
  public final View lineDeviceIp;

  @NonNull
  public final View lineDeviceRoom;

  /**
   * Each ll field is a whole row container; the tv field with the same suffix is the text view
   * inside that row.
   */
  @NonNull
  public final LinearLayout llDeviceIp;

  @NonNull
  public final LinearLayout llDeviceMac;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llDeviceRoom;

  @NonNull
  public final LinearLayout llDeviceUuid;

  @NonNull
  public final LinearLayout llProductkeyInfo;

  @NonNull
  public final TextView tvDeviceIp;

  @NonNull
  public final TextView tvDeviceMac;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceRoom;

  @NonNull
  public final TextView tvDeviceUuid;

  @NonNull
  public final TextView tvProductkeyInfo;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. Since many
   * of them share a type, a swapped argument in the subclass would still compile and simply put a
   * view in the wrong field.
   */
  protected DeviceInfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowDeviceName,
      View lineDeviceIp,
      View lineDeviceRoom,
      LinearLayout llDeviceIp,
      LinearLayout llDeviceMac,
      LinearLayout llDeviceName,
      LinearLayout llDeviceRoom,
      LinearLayout llDeviceUuid,
      LinearLayout llProductkeyInfo,
      TextView tvDeviceIp,
      TextView tvDeviceMac,
      TextView tvDeviceName,
      TextView tvDeviceRoom,
      TextView tvDeviceUuid,
      TextView tvProductkeyInfo) {
    // The subclass passes 0 here: no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowDeviceName = arrowDeviceName;
    this.lineDeviceIp = lineDeviceIp;
    this.lineDeviceRoom = lineDeviceRoom;
    this.llDeviceIp = llDeviceIp;
    this.llDeviceMac = llDeviceMac;
    this.llDeviceName = llDeviceName;
    this.llDeviceRoom = llDeviceRoom;
    this.llDeviceUuid = llDeviceUuid;
    this.llProductkeyInfo = llProductkeyInfo;
    this.tvDeviceIp = tvDeviceIp;
    this.tvDeviceMac = tvDeviceMac;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceRoom = tvDeviceRoom;
    this.tvDeviceUuid = tvDeviceUuid;
    this.tvProductkeyInfo = tvProductkeyInfo;
  }

  @NonNull
  public static DeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates device_info_activity and builds its binding; root only lends layout parameters
    // unless attachToRoot is true.
    return ViewDataBinding.<DeviceInfoActivityBinding>inflateInternal(inflater, R.layout.device_info_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root carries no parent layout parameters.
    return ViewDataBinding.<DeviceInfoActivityBinding>inflateInternal(inflater, R.layout.device_info_activity, null, false, component);
  }

  public static DeviceInfoActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceInfoActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from device_info_activity for the cast to hold.
    return (DeviceInfoActivityBinding)bind(component, view, R.layout.device_info_activity);
  }
}
