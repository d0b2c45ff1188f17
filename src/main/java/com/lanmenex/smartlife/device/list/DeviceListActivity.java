/*
 * Hosts a two-page pager, with manual product listing first and automatic discovery second, plus
 * custom icon tabs and a title-bar scan icon. The scan icon asks for storage and camera
 * permissions and opens the scan screen only when all three are granted. When the view model asks
 * for a blur mask, the root view is captured at 80% size, blurred with RenderScript and saved as
 * Base64 PNG text in AppDataRepository for the auto-found screen. EventBus delivers PopStackEvent
 * here, and ALL closes the screen; permission subscriptions are kept in mDisposables and disposed
 * in onDestroy.
 */
package com.lanmenex.smartlife.device.list;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceListActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;
import com.lanmenex.smartlife.device.list.fragment.AutoFoundDeviceFragment;
import com.lanmenex.smartlife.device.list.fragment.ProductListFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/device/list")
@BindEventBus
public class DeviceListActivity extends BaseMvvmActivity<DeviceListViewModel, DeviceListActivityBinding> {

    private RxPermissions mRxPermissions;

    /**
     * Permission subscriptions from every scan-icon click, disposed together in onDestroy.
     */
    private ArrayList<Disposable> mDisposables = new ArrayList<>();

    /**
     * Counts the permissions granted in the current request.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_list_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_white));
        mTitleBar.setRightIcon(R.mipmap.ic_device_scan);
        initFragment();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        checkPermissionAndOpenScan();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    private void initFragment() {
        // Tab views are built per position: position 0 gets the manual-add icon and any other
        // position the auto-add icon, so the icons must stay in step with the page order below.
        mDataBinding.viewpagertab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = getLayoutInflater().inflate(R.layout.device_product_tab_item, container, false);
                ImageView icon = view.findViewById(android.R.id.icon);
                icon.setImageResource(position == 0 ? R.mipmap.icon_switch_manual_add_device : R.mipmap.icon_switch_auto_add_device);
                TextView customTabText = view.findViewById(R.id.custom_tab_text);
                customTabText.setText(adapter.getPageTitle(position));
                return view;
            }
        });
        FragmentPagerItems pagerItems = new FragmentPagerItems(this);
        // Page order matters: index 0 is ProductListFragment and index 1 is
        // AutoFoundDeviceFragment, matching the tab icons and the page numbers that switchPage and
        // setCurrentFragment carry.
        pagerItems.add(FragmentPagerItem.of(getString(R.string.device_auto_found_manual_add), ProductListFragment.class));
        pagerItems.add(FragmentPagerItem.of(getString(R.string.device_auto_add), AutoFoundDeviceFragment.class));
        mDataBinding.viewpager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems));
        mDataBinding.viewpagertab.setViewPager(mDataBinding.viewpager);
        mDataBinding.viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the page to the view model whether the change came from a swipe, a tab
                // tap or switchPage.
                mViewModel.setCurrentFragment(position);
                // The bound 2 matches the two pager items; adding a page needs it raised, or that
                // tab's text never gets its selected state.
                for (int i = 0; i < 2; i++) {
                    View tabAt = mDataBinding.viewpagertab.getTabAt(i);
                    if (tabAt != null) {
                        TextView customTabText = tabAt.findViewById(R.id.custom_tab_text);
                        if (customTabText != null) {
                            customTabText.setSelected(i == position);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getSwitchPage().observe(this, integer -> {
            // Moves the pager only when it is on another page.
            if (mDataBinding.viewpager.getCurrentItem() != integer)
                mDataBinding.viewpager.setCurrentItem(integer);
        });
        mViewModel.getShowBlurMask().observe(this, aBoolean -> {
            // Only true captures a mask; false leaves the saved blur untouched.
            if (aBoolean) {
                showBlurMask();
            }
        });
    }

    private void showBlurMask() {
        // The area spans the root view's width and runs from 70 px below its top to its bottom, in
        // root view coordinates.
        Rect rect = new Rect(mRootView.getLeft(), 70, mRootView.getRight(), mRootView.getBottom());
        // Throws IllegalArgumentException when the root view has no size yet, and nothing here
        // catches it, so the mask must be requested after layout.
        Bitmap bitmapForView = getDownscaledBitmapForView(mRootView, rect);
        // Radius 10 lies within the 0–25 range that ScriptIntrinsicBlur accepts; the downscaled
        // input is recycled inside blurBitmap.
        Bitmap blurBitmap = blurBitmap(bitmapForView, 10f);
        // The blurred bitmap goes to storage as Base64 PNG text for DeviceAutoFoundListActivity,
        // which reads it and clears it in onDestroy.
        String blurPng = EncodeUtils.base64Encode2String(ImageUtils.bitmap2Bytes(blurBitmap));
        AppDataRepository.saveBlurView(blurPng);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        // Only ALL closes this screen; POP_TO_WIFI and POP_TO_MODE pass through unhandled here.
        if (event != null && event.getPopState() == PopStackEvent.ALL) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mRxPermissions != null) {
            mRxPermissions = null;
        }
        // Subscriptions still active are disposed before super.onDestroy, so no permission result
        // arrives for a destroyed screen.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onDestroy();
    }

    private void checkPermissionAndOpenScan() {
        // requestEach emits one result per permission, so the counter restarts for each click.
        mAtomicInteger.set(0);
        addDisposable(getRxPermissions()
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    // Short-circuiting means the counter advances only for granted results, and
                    // navigation happens on the third grant. Example: write storage granted (1),
                    // read storage granted (2), camera granted (3) opens the scan screen; a denied
                    // camera stops the count at 2 and nothing opens.
                    if (!permission.granted || mAtomicInteger.incrementAndGet() != 3) {
                        // A denial with no rationale is a permanent refusal. Only the camera case
                        // shows a dialog leading to app settings; storage refusals pass silently.
                        if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                            if (TextUtils.equals(Manifest.permission.CAMERA, permission.name)) {
                                MessageDialog.show(this, getString(R.string.permission_tips, getString(R.string.camera)), "", getString(R.string.action_to_settings))
                                             .setConfirmClickListener(baseDialog -> AppUtils.launchAppDetailsSettings());
                            }
                        }
                    }
                    else {
                        ARouter.getInstance().build("/scan/index").navigation();
                    }


                })
        );
    }

    /**
     * Created once on first use and reused for later clicks; onDestroy drops it.
     */
    private RxPermissions getRxPermissions() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        return mRxPermissions;
    }

    private void addDisposable(Disposable d) {
        mDisposables.add(d);
    }

    private float scaleRatio = 0.8f; // 图片缩放到 80%
    private RenderScript rs = null; // RenderScript实例
    private ScriptIntrinsicBlur blurScript = null; // blur脚本实例
    /**
     * Draws the view into a new bitmap scaled by scaleRatio and shifted so the top-left of
     * captureBounds lands at 0,0. Example: a 1080 x 1920 root gives bounds of 1080 x 1850 and an
     * 864 x 1480 bitmap, shifted up by 70 * 0.8 = 56 px.
     */
    private Bitmap getDownscaledBitmapForView(View v, Rect captureBounds) {
        int scaledWidth = Math.round(captureBounds.width() * scaleRatio);
        int scaledHeight = Math.round(captureBounds.height() * scaleRatio);
        // Zero sizes are rejected up front with a clear message instead of failing later in bitmap
        // creation.
        if (v.getWidth() <= 0 || v.getHeight() <= 0 || scaledWidth <= 0 || scaledHeight <= 0) {
            throw new IllegalArgumentException("No screen available (width or height = 0)");
        }
        float offsetLeft = -captureBounds.left * scaleRatio;
        float offsetTop = -captureBounds.top * scaleRatio;

        // 创建缩放后的bitmap
        Bitmap downscaledViewBmp = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas scaledCanvasForCapture = new Canvas(downscaledViewBmp);

        // The matrix scales first and then translates in scaled units, which is why the offsets
        // were multiplied by scaleRatio.
        Matrix matrix = new Matrix();
        matrix.preScale(scaleRatio, scaleRatio);
        matrix.postTranslate(offsetLeft, offsetTop);
        scaledCanvasForCapture.setMatrix(matrix);
        v.draw(scaledCanvasForCapture);
        return downscaledViewBmp;
    }

    /**
     * Each call creates and destroys its own RenderScript context and recycles the input, so
     * callers must not use image afterwards; the blurred bitmap is returned.
     */
    public Bitmap blurBitmap(Bitmap image, float radius) {
        // Initialize RenderScript
        rs = RenderScript.create(this);
        // Create an Intrinsic Blur Script using the Renderscript
        blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Decide the radius of blur to be applied
        blurScript.setRadius(radius);
        // A bitmap built from the input serves as the output buffer and must exist before the
        // input is recycled.
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        // Create the in/out Allocations
        Allocation inAlloc = Allocation.createFromBitmap(rs, image);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outputBitmap);

        // set the input for blur script
        blurScript.setInput(inAlloc);

        // Invoke the kernel and copy the output to outBitmap
        blurScript.forEach(outAlloc);
        // Blur results are copied back into outputBitmap before the input is recycled and the
        // context destroyed.
        outAlloc.copyTo(outputBitmap);

        // Destroy the RenderScript context explicitly
        image.recycle();
        rs.destroy();

        return outputBitmap;
    }
}
