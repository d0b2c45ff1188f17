/*
 * Shows the voice-skill configurations fetched by the view model as a list of icons and sends each
 * tapped entry either to an account-authorization screen or to a web page. initData asks the view
 * model to fetch. The observers in initViewObservable swap between the list and the empty layout,
 * push the data into the adapter and drive the loading indicator. InfoAdapter only binds each
 * item's icon, while the click listener in initListener decides where a tap leads.
 */
package com.lanmenex.smartlife.user.voiceskill

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.sdk.WCloudSessionManager
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserThirdPartVoiceSkillActivityBinding
import java.util.Locale

@Route(path = "/user/voiceskill")
class ThirdPartVoiceSkillActivity : BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserThirdPartVoiceSkillActivityBinding>() {

    /**
     * Created once with the activity. initView attaches it to the list, and the LiveData observer
     * replaces its contents on each non-empty result.
     */
    private val adapter = InfoAdapter()

    override fun getContentLayoutId(): Int {
        return R.layout.user_third_part_voice_skill_activity
    }

    override fun initView() {
        setTitle(R.string.third_part_voice_skill)
        mDataBinding.list.layoutManager = LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = adapter
    }

    override fun initListener() {
        // Example: an item whose value is "Alexa" lowercases to "alexa" and opens "/auth/alexa"
        // with the whole item passed as the "configInfo" parcelable. Authorization items with any
        // other value fall through to openWeb, like non-authorization items.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Comparing with true treats a null extra or a null flag the same as false.
            if (item.extra?.isAuthorization == true) {
                //处理第三方认证
                when (item.value?.lowercase(Locale.getDefault())) {
                    "alexa" -> {
                        ARouter.getInstance().build("/auth/alexa")
                            .withParcelable("configInfo", item)
                            .navigation()
                        // Returning here stops the tap from also reaching openWeb below.
                        return@setOnItemClickListener
                    }
                    "google" -> {
                        ARouter.getInstance().build("/auth/google")
                            .withParcelable("configInfo", item)
                            .navigation()
                        return@setOnItemClickListener
                    }
                }
            }
            openWeb(item)
        }
    }

    private fun openWeb(item: WCloudVoiceSkillsConfigInfo) {
        try {
            // The URL is plain concatenation of this base, "static/" and the file name, with no
            // separator added, so the base must already end in a slash.
            val baseUrl = WCloudSystemUtils.userServiceBaseUrl(WCloudSessionManager.sharedInstance().systemSettings)

            // Items without jsonValue open nothing.
            item.jsonValue?.let {
                ARouter.getInstance().build("/main/h5")
                    .withString("title", it.name)
                    .withString("url", "${baseUrl}static/${it.fileName}")
                    .navigation()
            }
        } catch (e: Exception) {
            // Any exception thrown while resolving the base URL or navigating is only logged, so
            // the tap has no visible effect.
            LogUtils.e(e)
        }
    }

    override fun initData() {
        // The result arrives asynchronously through voiceSkillsParentInfoLiveData, observed in
        // initViewObservable.
        mViewModel.fetchVoiceSkills()
    }

    override fun initViewObservable() {
        // A null or empty list shows the empty layout and leaves the adapter's previous items in
        // place.
        mViewModel.voiceSkillsParentInfoLiveData.observe(this, { list ->
            if (list != null && list.isNotEmpty()) {
                mDataBinding.apply {
                    nestedScrollView.visibility = View.VISIBLE
                    llDataEmpty.visibility = View.GONE
                }
                adapter.setNewInstance(list as MutableList<WCloudVoiceSkillsConfigInfo>)
            } else {
                mDataBinding.apply {
                    nestedScrollView.visibility = View.GONE
                    llDataEmpty.visibility = View.VISIBLE
                }
            }
        })
        mViewModel.getShowLoadingViewEvent().observe(this, { b ->
            toggleLoading(b)
        })
    }

    class InfoAdapter :
        BaseQuickAdapter<WCloudVoiceSkillsConfigInfo, BaseViewHolder>(R.layout.user_third_skill_list_item) {

        override fun convert(holder: BaseViewHolder, item: WCloudVoiceSkillsConfigInfo) {
            // Only the icon is bound, with the default image shown as a placeholder. Items without
            // jsonValue skip the image load.
            item.jsonValue?.let {
                GlideApp.with(holder.itemView)
                    .load(it.icon)
                    .placeholder(R.mipmap.ic_voice_skill_default)
                    .into(holder.getView<ImageView>(android.R.id.icon))
            }
        }
    }
}
