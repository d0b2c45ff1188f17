/*
 * Shows a recommended scene, with a guide image and a name taken from route extras, and one add
 * button. The button opens the manual or automatic scene editor for the recommended sceneId and
 * waits for its result. When that editor returns RESULT_OK, this page closes as well.
 */
package com.lanmenex.smartlife.smart;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartSleepModeRecommendActivityBinding;

@Route(path = "/scene/scene_recommend")
public class SceneRecommendPageActivity extends BaseMvvmActivity<CommonViewModel, SmartSleepModeRecommendActivityBinding>
        implements View.OnClickListener {
    public static final int SCENE_DETAIL_PAGE = 100;

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_sleep_mode_recommend_activity;
    }

    /**
     * The companion $$ARouter$$Autowired class copies these from intent extras of the same names.
     */
    @Autowired(name = "recommendType")
    int recommendType;
    @Autowired(name = "sceneId")
    String sceneId;
    @Autowired(name = "sceneName")
    String sceneName;
    @Autowired(name = "guide")
    String guide;

    @Override
    public void initView() {
        // The placeholder and the error image are the same bundled picture, so a null or failed
        // guide URL still shows it.
        GlideApp.with(this).load(guide).placeholder(R.mipmap.bg_recommend_scene).error(R.mipmap.bg_recommend_scene)
                .into(mDataBinding.guideRecommendScene);
        mDataBinding.tvRecommendMode.setText(sceneName);
    }

    @Override
    public void initListener() {
        mDataBinding.llRecommendAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mDataBinding.llRecommendAdd) {
            // Only TRIGGER_MANUAL_RECOMMEND opens the manual editor and every other value opens
            // the automatic one; the manual editor treats a non-empty sceneId as edit mode and
            // loads that scene.
            ARouter.getInstance()
                    .build(recommendType == SceneTriggerMode.TRIGGER_MANUAL_RECOMMEND.getValue() ? "/scene/manual_detail" : "/scene/auto_detail")
                    .withString("sceneId", sceneId)
                    .navigation(SceneRecommendPageActivity.this, SCENE_DETAIL_PAGE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only on RESULT_OK from the editor, which SceneManualEditActivity sets after a
        // save or a delete; backing out of the editor keeps this page open.
        if (resultCode == RESULT_OK) {
            if (requestCode == SCENE_DETAIL_PAGE) {
                finish();
            }
        }
    }
}
