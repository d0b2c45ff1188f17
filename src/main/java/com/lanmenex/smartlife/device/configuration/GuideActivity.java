/*
 * Shows a pairing guide for one device and then routes the user onward by pairing type. The
 * ConfigurationParams in param comes from the intent extra and is handed to the
 * ConfigurationViewModel. initData asks the view model to load guides, and the observer in
 * initViewObservable picks one guide: the one matching param's pairing type, else the first, else
 * a built-in default. updateView then draws that guide's first content entry. The Next button
 * stamps a prototype number on param and forwards it to the route for its pairing type, and a
 * PopStackEvent with pop state 0 or 1 closes the screen.
 */
package com.lanmenex.smartlife.device.configuration;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.GlideRequest;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceGuideActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/device/config_guide")
@BindEventBus
public class GuideActivity extends BaseMvvmActivity<ConfigurationViewModel, DeviceGuideActivityBinding> {

    /**
     * Filled from the "param" intent extra, then read by both the Next handler and the guide
     * observer, and changed before it is forwarded.
     */
    ConfigurationParams param;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_guide_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Each branch sets a prototype number and forwards this same param object as the "param"
        // parcelable, so the next screen sees the cleared product key, the prototype and any
        // rewritten pairing type.
        mDataBinding.btnNext.setOnClickListener(view -> {
            param.setProductKey("");
            // A null pairing type is switched as an empty string, so it takes the default route.
            switch (param.getParingType() == null ? "" : param.getParingType()) {
                case "BLE":
                    param.setPrototype(3);
                    ARouter.getInstance().build("/device/ble")
                            .withParcelable("param", param).navigation();
                    break;
                case "SC":
                    param.setPrototype(6);
                    ARouter.getInstance().build("/device/qr_guide")
                            .withParcelable("param", param).navigation();
                    break;
                case "HBLE":
                    param.setPrototype(7);
                    ARouter.getInstance().build("/device/scan_ble_device_list")
                            .withParcelable("param", param).navigation();
                    break;
                // ZB, AP and EZ share one branch: all three get prototype 1 and go to
                // /device/connect.
                case "ZB":
                case "AP":
                case "EZ":
                    param.setPrototype(1);
                    ARouter.getInstance().build("/device/connect")
                            .withParcelable("param", param).navigation();
                    break;
                default:
                    // unknown pairing types fall back to HBLE scanning
                    param.setParingType("HBLE");
                    param.setPrototype(7);
                    ARouter.getInstance().build("/device/scan_ble_device_list")
                            .withParcelable("param", param).navigation();
                    break;
            }
        });
    }

    @Override
    public void initData() {
        mViewModel.loadGuideList();
    }

    @Override
    protected void initViewObservable() {
        mViewModel.setParams(param);

        mViewModel.getGuideList().observe(this, guideList -> {
            // An empty list falls back to a single-entry default guide. Otherwise the guide whose
            // pairing type equals param's is shown, and the first guide is shown when none matches
            // or param's type is null. Example: with type "SC" and guides [AP, SC] the SC guide is
            // shown; with type "ZB" and the same list, AP is shown.
            if (guideList.isEmpty()) {
                updateView(getDefaultGuide());
            } else {
                if (param.getParingType() != null) {
                    boolean haveUpdate = false;
                    for (WCloudProductGuide guide : guideList) {
                        if (TextUtils.equals(param.getParingType(), guide.getParingType())) {
                            updateView(guide);
                            haveUpdate = true;
                            break;
                        }
                    }
                    if (!haveUpdate) {
                        updateView(guideList.get(0));
                    }
                } else {
                    updateView(guideList.get(0));
                }
            }
        });
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }


    /**
     * Builds a guide with one content entry that holds only the bundled guide message and sets no
     * image on it.
     */
    private WCloudProductGuide getDefaultGuide() {
        WCloudProductGuide guide = new WCloudProductGuide();
        List<WCloudProductGuide.GuideContent> guides = new ArrayList<>();
        WCloudProductGuide.GuideContent content = new WCloudProductGuide.GuideContent();
        content.setContent(getString(R.string.device_config_guide_message));
        guides.add(content);
        guide.setContentList(guides);
        return guide;
    }

    /**
     * Only the first content entry is drawn; a null guide or a null or empty content list returns
     * without touching the icon or the summary.
     */
    private void updateView(WCloudProductGuide guide) {
        if (guide == null || guide.getContentList() == null || guide.getContentList().isEmpty()) {
            return;
        }
        WCloudProductGuide.GuideContent content = guide.getContentList().get(0);
        // Any image URL containing ".gif" anywhere is loaded as an animated GIF, cached on disk as
        // the decoded resource and kept out of the memory cache; other URLs load as a plain
        // drawable.
        if (!TextUtils.isEmpty(content.getImage()) && content.getImage().contains(".gif")) {
            Glide.with(this)
                    .asGif()
                    .load(content.getImage())
                    .placeholder(R.mipmap.ic_device_config_guide_default)
                    .error(R.mipmap.device_config_guide_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .fitCenter()
                    .skipMemoryCache(true)
                    .into(mDataBinding.icon);
        } else {
            GlideRequest<Drawable> request = GlideApp.with(this)
                    .asDrawable()
                    .fitCenter()
                    .placeholder(R.mipmap.ic_device_config_guide_default)
                    .error(R.mipmap.device_config_guide_img);
            // With no image URL the bundled guide image is loaded directly, the same image used as
            // the error fallback.
            if (TextUtils.isEmpty(content.getImage())) {
                request.load(R.mipmap.device_config_guide_img).into(mDataBinding.icon);
            } else {
                request.load(content.getImage()).into(mDataBinding.icon);
            }
        }
        mDataBinding.summary.setText(content.getContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        if (event != null) {
            // Pop states 0 and 1 both close this screen, while SetWifiActivity reacts only to 0.
            if (event.getPopState() == 0 ||
                    event.getPopState() == 1) {
                finish();
            }
        }
    }
}
