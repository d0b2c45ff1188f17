/*
 * Lets the user pick a country and returns it to the caller as the activity result. The view model
 * loads sectioned country entities; the observer in initViewObservable scrolls to the preselected
 * code, copies each entity into a flat search list and fills the sectioned adapter, which the
 * slide bar and sticky headers navigate by index label. Typing switches to a filtered result list,
 * and tapping an item in either list stores it, marks it selected and finishes with its phone code
 * and Country. initViewObservable creates both adapters, which initView and initListener
 * dereference, so it must run before them.
 */
package com.lanmenex.smartlife.login.country;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.DisplayUtils;
import com.lanmenex.smartlife.data.entity.SectionEntity;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.login.databinding.LoginListActivityBinding;

import java.util.ArrayList;
import java.util.Locale;

@Route(path = "/login/country")
public class ChooseCountryActivity extends BaseMvvmActivity<ChooseCountryViewModel, LoginListActivityBinding> {

    /**
     * Longest gap in milliseconds between title taps before the tap count resets.
     */
    private final static long   TOTAL = 1000;
    private int     mClickCount = 0;
    private long    mLastClickTimes = 0;
    private boolean mShowTest = false;

    @Autowired
    String countrycode;

    private CountryAdapter       mAdapter;
    private SearchCountryAdapter mSearchAdapter;
    /**
     * Flat copy of every entity's country, searched by collectData.
     */
    private ArrayList<Country>   mSearchCountrys = new ArrayList<>();

    /**
     * Last picked country; each item click sets it before clickBackWithData reads it.
     */
    Country                mCountry;

    @Override
    protected int getContentLayoutId() { return R.layout.login_list_activity; }

    @Override
    public void initView() {
        // No code passed in falls back to +86 for the selected-row check.
        mAdapter.countrycode = countrycode == null? "+86":countrycode;
        mDataBinding.rlvCountry.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        mDataBinding.searchRlv.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        // Sticky headers group consecutive rows by index label, and each header view is inflated
        // from the same layout the adapter uses for its section headers.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        return mAdapter.getItem(position).t.getIndexLabel();
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定定义的组View
                        View view = ChooseCountryActivity.this.getLayoutInflater().inflate(R.layout.login_conury_item_header, null, false);
                        TextView tvGroupName = view.findViewById(android.R.id.text1);
                        tvGroupName.setText(mAdapter.getItem(position).t.getIndexLabel());
                        return view;
                    }
                }).build();
        mDataBinding.rlvCountry.addItemDecoration(decoration);
        mDataBinding.rlvCountry.setAdapter(mAdapter);
        mDataBinding.searchRlv.setAdapter(mSearchAdapter);
        mDataBinding.slideBar.setIndex(0);
    }

    @Override
    public void initListener() {
        // 搜索框文字改变
        mDataBinding.searchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = mDataBinding.searchTitle.getText().toString();
                dealSearchData(key);
            }
        });


        // Selecting in the full list updates the adapter's code so the row redraws as selected,
        // then returns at once.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.countrycode = mAdapter.getItem(position).t.getCountryCode();
            mCountry = mAdapter.getItem(position).t;
            mAdapter.notifyDataSetChanged();
            clickBackWithData();
        });

        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCountry = mSearchAdapter.getItem(position);
            mSearchAdapter.countrycode = mCountry.getCountryCode();
            mSearchAdapter.notifyDataSetChanged();
            clickBackWithData();
        });

        // Jumps to the first non-header row whose index label matches the touched letter in any
        // case, placing it at the top; callbacks while not touching are ignored.
        mDataBinding.slideBar.setOnTouchLetterChangeListener((isTouching, index) -> {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mDataBinding.rlvCountry.getLayoutManager();

            //isTouching为true表示在触摸
            if (isTouching && mAdapter != null && linearLayoutManager != null) {
                int size = mAdapter.getData().size();
                for(int i = 0; i < size; i ++){
                    SectionEntity<Country> item = mAdapter.getData().get(i);
                    if(!item.isHeader() && index.equalsIgnoreCase(item.t.getIndexLabel())){
                        linearLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });

        mDataBinding.rlvCountry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.d(newState);
                // Both the idle state and every scroll step update the slide bar letter.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollListener();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScrollListener();
            }
        });

        // Title taps each within 1000 ms of the previous one count up, and the 11th such tap
        // reloads countries with mShowTest on, only once. A tap after a longer gap just resets the
        // count to 0 and is not counted, so the next tap starts over at 1.
        if (mTitleBar != null) {
            mTitleBar.getTitleView().setOnClickListener(view -> {
                if (mLastClickTimes != 0) {
                    long touchInterval = System.currentTimeMillis() - mLastClickTimes;
                    if (touchInterval > TOTAL) {
                        mLastClickTimes = 0;
                        mClickCount = 0;
                        return;
                    }
                }
                mLastClickTimes = System.currentTimeMillis();
                if (mClickCount < 10) {
                    mClickCount++;
                    return;
                }
                if (!mShowTest) {
                    mShowTest = true;
                    initData();
                }
            });
        }
    }

    private void dealSearchData(String key) {
        // An empty query restores the sectioned list and slide bar; any text hides them and shows
        // either the matches or the empty view. An empty result leaves the search adapter's old
        // rows in place but hidden.
        if (TextUtils.isEmpty(key)) {
            mDataBinding.groupSlide.setVisibility(View.VISIBLE);
            mDataBinding.groupSearch.setVisibility(View.GONE);
        } else {
            mDataBinding.groupSlide.setVisibility(View.GONE);
            mDataBinding.groupSearch.setVisibility(View.VISIBLE);
            ArrayList<Country> countries = collectData(key);
            if (countries.size() == 0) {
                mDataBinding.searchRlv.setVisibility(View.GONE);
                mDataBinding.searchEmpty.setVisibility(View.VISIBLE);
            } else {
                mDataBinding.searchRlv.setVisibility(View.VISIBLE);
                mDataBinding.searchEmpty.setVisibility(View.GONE);
                mSearchAdapter.setNewInstance(countries);
                mSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Case-insensitive substring match of the key against each country's name in the current
     * locale, so chi matches any name containing CHI; list.contains keeps a country from being
     * added twice.
     */
    private ArrayList<Country> collectData(String key) {
        Locale locale = getResources().getConfiguration().locale;
        ArrayList<Country> list = new ArrayList<>();
        for(Country c : mSearchCountrys) {
            if(c.getI18NName(locale).toUpperCase().contains(key.toUpperCase()) && !list.contains(c)) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Picks the slide bar letter from the first visible row, except when the list's final row is
     * visible and its desc differs from the first one; then the last row's desc is used, so a
     * short final group that cannot reach the top still gets highlighted.
     */
    private void onScrollListener() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mDataBinding.rlvCountry.getLayoutManager();
        if (linearLayoutManager == null || mAdapter == null) return;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();  //获取第一个可见位置
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        SectionEntity<Country> first = mAdapter.getItem(firstVisibleItemPosition);
        SectionEntity<Country> last = mAdapter.getItem(lastVisibleItemPosition);
        if (lastVisibleItemPosition == mAdapter.getItemCount() - 1 && !last.desc.equalsIgnoreCase(first.desc)) { //最后一个可见
            mDataBinding.slideBar.setSelectLitter(last.desc);
        } else {
            mDataBinding.slideBar.setSelectLitter(first.desc);
        }
    }

    @Override
    public void initData() {
        // Passes the current test flag to the loader, so after the title taps the same call
        // reloads with it set.
        mViewModel.loadCountries(this, mShowTest);
    }

    @Override
    protected void initViewObservable() {
        mAdapter = new CountryAdapter(getResources().getConfiguration().locale);
        mSearchAdapter = new SearchCountryAdapter(getResources().getConfiguration().locale);
        // Scrolls to the row matching the passed-in code 40 dp below the top, rebuilds the search
        // source from scratch, and replaces the adapter data.
        mViewModel.getCountries().observe(this, sectionEntities -> {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mDataBinding.rlvCountry.getLayoutManager();
            if (sectionEntities != null && linearLayoutManager != null) {
                int size = sectionEntities.size();
                for(int i = 0; i < size; i ++){
                    SectionEntity<Country> item = sectionEntities.get(i);
                    if(!item.isHeader() && TextUtils.equals(countrycode, item.t.getCountryCode())){
                        linearLayoutManager.scrollToPositionWithOffset(i, DisplayUtils.dip2px(this, 40));
                        break;
                    }
                }
            }
            mSearchCountrys.clear();
            for(int i=0;i<sectionEntities.size();i++) {
                SectionEntity<Country> item = sectionEntities.get(i);
                mSearchCountrys.add(item.t);
            }
            mAdapter.setNewInstance(sectionEntities);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The result intent carries the phone code as phoneCode and the Country, serialized under
     * country_region, inside a bundle stored as data.
     */
    private void clickBackWithData() {
        Intent extra = new Intent();
        extra.putExtra("phoneCode", mCountry.getPhoneCode());
        Bundle bundle = new Bundle();
        bundle.putSerializable("country_region", mCountry);
        extra.putExtra("data", bundle);
        setResult(RESULT_OK, extra);
        finish();
    }

    /**
     * Sectioned list: headers show item.header, and country rows show name, phone code and a card
     * background that depends on their place in the group.
     */
    static class CountryAdapter extends BaseSectionQuickAdapter<SectionEntity<Country>, BaseViewHolder> {

        String countrycode;
        final Locale mLocale;

        public CountryAdapter(Locale locale) {
            super(R.layout.login_conury_item_header, R.layout.login_countries_list_item, null);
            mLocale = locale;
        }

        @Override
        protected void convertHeader(BaseViewHolder holder, SectionEntity<Country> item) {
            holder.setText(android.R.id.text1, item.header);
        }

        @Override
        protected void convert(BaseViewHolder holder, SectionEntity<Country> item) {
            // Selected when its country code equals the one last set on the adapter.
            holder.itemView.setSelected(TextUtils.equals(countrycode, item.t.getCountryCode()));
            holder.setText(android.R.id.title, item.t.getI18NName(mLocale));
            holder.setText(android.R.id.summary, item.t.getPhoneCode());
            int position = getItemPosition(item);
            String lable = item.t.getIndexLabel();
            // A row starts its card when it is first or the previous row's label differs, and ends
            // it when it is last or the next label differs: a group of three gets top, middle and
            // bottom, and a lone row gets the full card. The divider is hidden on any row that
            // ends a card.
            boolean isFirst = position == 0 || !TextUtils.equals(getItem(position - 1).t.getIndexLabel(), lable);
            boolean isLast = position == getDefItemCount() - 1 || !TextUtils.equals(getItem(position + 1).t.getIndexLabel(), lable);

            holder.setVisible(R.id.divider, true);
            if (isFirst && isLast) {
                holder.itemView.setBackgroundResource(R.mipmap.bg_card);
                holder.setVisible(R.id.divider, false);
            } else if (isFirst) {
                holder.itemView.setBackgroundResource(R.mipmap.bg_card_top);
            } else if (isLast) {
                holder.itemView.setBackgroundResource(R.mipmap.bg_card_bottom);
                holder.setVisible(R.id.divider, false);
            } else {
                holder.itemView.setBackgroundResource(R.mipmap.bg_card_middle);
            }
        }
    }

    /**
     * Search results form one card group: the first row gets the top, the last the bottom, and a
     * single result the full card.
     */
    static class SearchCountryAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {
        String countrycode;
        final Locale mLocale;

        public SearchCountryAdapter(Locale locale) {
            super(R.layout.login_countries_list_item, null);
            mLocale = locale;
        }

        @Override
        protected void convert(BaseViewHolder holder, Country item) {
            holder.itemView.setSelected(TextUtils.equals(countrycode, item.getCountryCode()));
            holder.setText(android.R.id.title, item.getI18NName(mLocale));
            holder.setText(android.R.id.summary, item.getPhoneCode());
            int position = getItemPosition(item);
            boolean isFirst = position == 0;
            boolean isLast = position == getDefItemCount() - 1;
            holder.setVisible(R.id.divider, true);
            if (isFirst && isLast) {
                holder.itemView.setBackgroundResource(R.mipmap.bg_card);
                holder.setVisible(R.id.divider, false);
            } else if (isFirst) {
                holder.itemView.setBackgroundResource(R.mipmap.bg_card_top);
            } else if (isLast) {
                holder.itemView.setBackgroundResource(R.mipmap.bg_card_bottom);
                holder.setVisible(R.id.divider, false);
            } else {
                holder.itemView.setBackgroundResource(R.mipmap.bg_card_middle);
            }
        }
    }
}
