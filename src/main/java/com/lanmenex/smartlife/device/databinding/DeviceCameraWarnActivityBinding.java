/*
 * Holds the views of layout device_camera_warn_activity: a TitleBar, a VideoView, three
 * LinearLayouts, three TextViews, a SmartRefreshLayout and a RecyclerView. The static inflate and
 * bind methods all go through ViewDataBinding with that layout id, which builds the concrete
 * binding and runs its constructor. That constructor passes the found views to the protected
 * constructor here. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.device.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The fields are final and set only in the constructor, so they keep the same view objects for the
 * life of the binding.
 */
public abstract class DeviceCameraWarnActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llNotes;

  /**
   * The SmartRefreshLayout and RecyclerView fields come from libraries other than the platform, so
   * their types must be on the classpath for this class to load.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvWarnList;

  @NonNull
  public final TitleBar toolBar;

  @NonNull
  public final TextView tvNoteCount;

  @NonNull
  public final TextView tvNoteType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final VideoView videoView;

  /**
   * Parameters come in alphabetical field order, so llDate comes first even though ll_date is
   * registered sixth; each value is stored without checks.
   */
  protected DeviceCameraWarnActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llDate,
      LinearLayout llEmpty,
      LinearLayout llNotes,
      SmartRefreshLayout refreshLayout,
      RecyclerView rvWarnList,
      TitleBar toolBar,
      TextView tvNoteCount,
      TextView tvNoteType,
      TextView tvTime,
      VideoView videoView) {
    // The implementation passes 0 as _localFieldCount, so the parent tracks no observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.llDate = llDate;
    this.llEmpty = llEmpty;
    this.llNotes = llNotes;
    this.refreshLayout = refreshLayout;
    this.rvWarnList = rvWarnList;
    this.toolBar = toolBar;
    this.tvNoteCount = tvNoteCount;
    this.tvNoteType = tvNoteType;
    this.tvTime = tvTime;
    this.videoView = videoView;
  }

  @NonNull
  public static DeviceCameraWarnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, null when none is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraWarnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the matching binding.
    return ViewDataBinding.<DeviceCameraWarnActivityBinding>inflateInternal(inflater, R.layout.device_camera_warn_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraWarnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to the overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraWarnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the returned root view is not attached anywhere.
    return ViewDataBinding.<DeviceCameraWarnActivityBinding>inflateInternal(inflater, R.layout.device_camera_warn_activity, null, false, component);
  }

  public static DeviceCameraWarnActivityBinding bind(@NonNull View view) {
    // Binds a view that already exists rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraWarnActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id makes the binding built match device_camera_warn_activity; the cast
    // assumes the view came from that layout.
    return (DeviceCameraWarnActivityBinding)bind(component, view, R.layout.device_camera_warn_activity);
  }
}
