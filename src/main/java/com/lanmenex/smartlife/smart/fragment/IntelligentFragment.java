/*
 * Hosts the scene screen: a tab strip over a pager with the manual-scene page at index 0 and the
 * automatic-scene page at index 1, inside a pull-to-refresh wrapper, plus an add button. It owns
 * the activity-scoped IntelligentViewModel and asks it for the scene list on several triggers:
 * each house detail update, a pull to refresh, or a WCloudSceneInfo event on the event bus. A
 * loading page is shown from initView until the view model reports that initial loading is over,
 * and only then is pull-to-refresh enabled. When an editor returns RESULT_OK, the pager jumps to
 * the page matching the kind of scene added.
 */
package com.lanmenex.smartlife.smart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.view.HomeRefreshHeader;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.SceneAutoEditActivity;
import com.lanmenex.smartlife.smart.SceneManualEditActivity;
import com.lanmenex.smartlife.smart.adapter.IntelligentFragmentPagerAdapter;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentFragmentBinding;
import com.lanmenex.smartlife.smart.dialog.SceneAddDialog;
import com.lanmenex.smartlife.smart.viewmodel.IntelligentViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@BindEventBus
@Route(path = "/scene/main_fragment")
public class IntelligentFragment extends BaseMvvmFragment<IntelligentViewModel, SmartIntelligentFragmentBinding> implements View.OnClickListener {

    /**
     * Request codes for the manual and automatic scene editors; the auto page reuses
     * ADD_AUTO_SCENE, and onActivityResult maps each code to a pager index.
     */
    public static final int ADD_MANUAL_SCENE = 101;
    public static final int ADD_AUTO_SCENE = 102;

    private IntelligentFragmentPagerAdapter adapter;

    private IntelligentManualFragment manualFragment;

    private IntelligentAutoFragment autoFragment;

    private SceneAddDialog sceneAddDialog;
    /**
     * Order matters: index 0 is manual and index 1 is automatic, which onActivityResult relies on
     * when switching pages.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected IntelligentViewModel createViewModel() {
        // Scoped to the activity rather than this fragment, so the instance outlives this
        // fragment's view and is returned to any other lookup from the same activity with this
        // factory.
        return new ViewModelProvider(requireActivity(), ViewModelFactory.getInstance(requireActivity().getApplication())).get(IntelligentViewModel.class);
    }

    @Override
    protected boolean isImmersion() {
        return true;
    }

    @Override
    public void initView() {
        // Stays up until getShowInitLoadingViewEvent delivers false.
        showLoadingPage();
        String[] labels = getResources().getStringArray(R.array.array_scene_trigger_mode);
        for (int i = 0; i < labels.length; i++) {
            mDataBinding.tbScene.addTab(mDataBinding.tbScene.newTab().setText(labels[i]));
        }
        mDataBinding.refreshLayout.setRefreshHeader(new HomeRefreshHeader(getContext()));
        mDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mViewModel.fetchSceneList();
            }
        });
        // The user cannot pull to refresh until the init-loading observer turns this back on.
        mDataBinding.refreshLayout.setEnableRefresh(false);
        mDataBinding.tbScene.getTabAt(0).setCustomView(createTabItemView(mDataBinding.tbScene.getTabAt(0).getText()));
        mDataBinding.tbScene.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a bold custom TextView; clearing the custom view on
                // unselect returns the tab to its default look.
                tab.setCustomView(createTabItemView(tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        manualFragment = new IntelligentManualFragment();
        autoFragment = new IntelligentAutoFragment();
        fragmentList.add(manualFragment);
        fragmentList.add(autoFragment);
        adapter = new IntelligentFragmentPagerAdapter(this, fragmentList, labels);
        mDataBinding.vpScenePager.setAdapter(adapter);
        // The mediator labels each tab with the adapter's label for that page, keeping tab and
        // pager positions in step.
        new TabLayoutMediator(mDataBinding.tbScene, mDataBinding.vpScenePager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(adapter.getLabel(position));
            }
        }).attach();
    }


    @Override
    public void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_intelligent_fragment;
    }

    @Override
    protected Object getLoadingTarget() { return mDataBinding.vpScenePager; }

    public void fetchSceneList() {
        LogUtils.e("场景获得数据");
        mViewModel.fetchSceneList();
    }

    private TextView createTabItemView(CharSequence title) {
        TextView textView = new TextView(getActivity());
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so 21 stays 21 and the
        // text is set to 21sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 21, getResources().getDisplayMetrics()));
        textView.setTextColor(getResources().getColor(R.color.color_010C0F));
        textView.setText(title);
        textView.getPaint().setFakeBoldText(true);
        return textView;
    }

    @Override
    protected void initViewObservable() {

        mViewModel.getSceneList().observe(this, new Observer<ViewState<WCloudSceneListInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudSceneListInfo> listInfo) {
                // Runs for every posted state, success or error, so the refresh spinner stops once
                // any result arrives.
                mDataBinding.refreshLayout.finishRefresh();
            }
        });

        LogUtils.d(mViewModel.hashCode());

        mViewModel.getHouseDetail().observe(this, new Observer<HouseDetail>() {
            @Override
            public void onChanged(HouseDetail houseDetail) {
                // Each house detail update triggers a new fetch of the scene list.
                mViewModel.fetchSceneList();
            }
        });

        mViewModel.getShowInitLoadingViewEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Only a false value ends the initial loading page and enables pull-to-refresh;
                // true leaves both as they are.
                if (loading == Boolean.FALSE) {
                    hideLoadingPage();
                    mDataBinding.refreshLayout.setEnableRefresh(true);
                }
            }
        });
        mViewModel.getShowLoadingViewEvent().observe(this, isLoading -> toggleLoading(isLoading));
    }

    /**
     * Any WCloudSceneInfo posted on the event bus, whatever its contents, triggers a full refetch.
     */
    @Subscribe
    public void onEvent(WCloudSceneInfo sceneInfo) {
        fetchSceneList();
    }

    @Override
    public void initListener() {
        mDataBinding.sceneAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.scene_add) {
            // A second dialog is not opened while one is already showing.
            if (sceneAddDialog == null || !sceneAddDialog.isShowing()) {
                sceneAddDialog = SceneAddDialog.Companion.show((AppCompatActivity) getActivity(), getContext(), new SceneAddDialog.DialogCallback() {
                    @Override
                    public void onDialogCallback(int type) {
                        // Type 1 opens the manual editor; every other type opens the automatic
                        // editor.
                        if (type == 1) {
                            startActivityForResult(new Intent(getActivity(), SceneManualEditActivity.class), ADD_MANUAL_SCENE);
                        } else {
                            startActivityForResult(new Intent(getActivity(), SceneAutoEditActivity.class), ADD_AUTO_SCENE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits leave the current page unchanged; a successful add switches to the page
        // for the kind just added.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_MANUAL_SCENE) {
                mDataBinding.vpScenePager.setCurrentItem(0);
            } else if (requestCode == ADD_AUTO_SCENE) {
                mDataBinding.vpScenePager.setCurrentItem(1);
            }
        }
    }
}
