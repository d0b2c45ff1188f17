/*
 * Lets the user pick a server from a list and save it back through the view model. initView builds
 * the list and its adapter. initData then reads the current server and the server list from
 * ChooseServerViewModel and hands both to the adapter, which highlights the row whose type
 * matches. Tapping a row only changes the local selection. The save button stores it with
 * setCurrentServer and finishes with RESULT_OK. A run of more than ten title-bar taps, each within
 * a second of the last, sets mShowTest once and reloads the list with that flag.
 */
package com.lanmenex.smartlife.login.server;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.login.ChooseServerViewModel;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.data.ServerInfo;
import com.lanmenex.smartlife.login.databinding.LoginChooseServerActivityBinding;

import java.util.List;

@Route(path = "/login/server")
public class ChooseServerActivity extends BaseMvvmActivity<ChooseServerViewModel, LoginChooseServerActivityBinding> implements View.OnClickListener {

    /**
     * Largest gap in milliseconds allowed between two title-bar taps before the tap count starts
     * over.
     */
    private final static long TOTAL = 1000;

    /**
     * Selected server; set by initData and by row taps, and written back to the view model on
     * save.
     */
    ServerInfo currentServer;
    ServerAdapter mServerAdapter;

    private boolean mShowTest = false;
    private int mClickCount = 0;

    private long mLastClickTimes = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_choose_server_activity;
    }

    @Override
    public void initView() {
        mDataBinding.rvServer.setLayoutManager(new LinearLayoutManager(this));
        mServerAdapter = new ServerAdapter();
        mServerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The selection stays local until save, and the whole list is refreshed so the old
                // highlight clears and the new one shows.
                currentServer = mServerAdapter.getItem(position);
                mServerAdapter.setCurServerInfo(currentServer);
                mServerAdapter.notifyDataSetChanged();
            }
        });
        mDataBinding.rvServer.setAdapter(mServerAdapter);
        if (mTitleBar != null) {
            mTitleBar.setOnClickListener(v -> {
                // Trace: taps 1 to 10 raise mClickCount from 0 to 10, and the 11th tap reaches the
                // mShowTest branch. A gap over 1000 ms resets both counters, and that tap itself
                // is not counted.
                if (mLastClickTimes != 0 && (System.currentTimeMillis() - mLastClickTimes > TOTAL)) {
                    mLastClickTimes = 0;
                    mClickCount = 0;
                    return;
                }
                mLastClickTimes = System.currentTimeMillis();
                if (mClickCount < 10) {
                    mClickCount++;
                    return;
                }
                // The flag only ever turns on, so the list reload happens at most once per
                // activity.
                if (!mShowTest) {
                    mShowTest = true;
                    initData();
                }
            });
        }
    }

    @Override
    public void initListener() {
        mDataBinding.tvSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        currentServer = mViewModel.getCurrentServer();
        mServerAdapter.setCurServerInfo(currentServer);
        // The current server is given to the adapter before the list, so rows bound by
        // setNewInstance already compare against it.
        List<ServerInfo> list = mViewModel.getServerList(this, mShowTest);
        mServerAdapter.setNewInstance(list);
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public void onClick(View v) {
        if (v == mDataBinding.tvSave) {
            // If no row was tapped, this saves the server that initData read from the view model.
            mViewModel.setCurrentServer(currentServer);
            setResult(RESULT_OK);
            finish();
        }
    }

    static class ServerAdapter extends BaseQuickAdapter<ServerInfo, BaseViewHolder> {

        private ServerInfo curServerInfo;

        public ServerAdapter() {
            super(R.layout.login_server_item);
        }

        public void setCurServerInfo(ServerInfo curServerInfo) {
            this.curServerInfo = curServerInfo;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ServerInfo item) {
            helper.setText(R.id.rv_server_name, item.getDesp());
            // Rows are matched by type rather than by object identity, so the saved server
            // highlights its list entry even when the two are different instances.
            helper.itemView.setSelected(curServerInfo.getType() == item.getType());
        }
    }
}
