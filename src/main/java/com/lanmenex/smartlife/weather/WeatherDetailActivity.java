/*
 * Shows the current weather for a location given by longitude, latitude, city and district.
 * initView sets the place label from the extras. initData requests weather at the coordinates, and
 * the result fills the temperature, condition icon and detail rows. The view model's events drive
 * loading and error toasts. The layout's own bar replaces the base toolbar, and clicking it closes
 * the screen.
 */
package com.lanmenex.smartlife.weather;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.WeatherIconUtil;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.weather.databinding.WeatherDetialActivityBinding;

/**
 * 天气详情页面，从首页天气卡片进入
 */
@Route(path = "/weather/detail")
public class WeatherDetailActivity extends BaseMvvmActivity<WeatherDetailViewModel, WeatherDetialActivityBinding> {

    /**
     * The coordinates stay 0.0 when the extras lack them, and they are sent on unchanged.
     */
    @Autowired
    double lng;
    @Autowired
    double lat;
    @Autowired
    String city;
    @Autowired
    String district;

    @Override
    protected int getContentLayoutId() {
        return R.layout.weather_detial_activity;
    }

    @Override
    protected boolean enableToolbar() {
        // Turns off the base class toolbar; the layout's toolBar view takes its place.
        return false;
    }

    @Override
    public void initView() {
        // City A with district B gives "A B"; an empty district gives the city alone.
        mDataBinding.weatherLocate.setText(TextUtils.isEmpty(district) ? city : city + " " + district);
    }

    @Override
    public void initData() {
        mViewModel.requestWeather(lng, lat);
    }

    @Override
    public void initListener() {
        mDataBinding.toolBar.setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this,
                error -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), error.code)));
        mViewModel.getWeatherEvent().observe(this, this::showWeather);
    }

    private void showWeather(WCloudWeatherInfo.HeWeather6Bean weather) {
        // The server's location name is used only when no city was passed in, and it replaces the
        // initial label.
        if (TextUtils.isEmpty(city) && weather.getBasic() != null) {
            mDataBinding.weatherLocate.setText(weather.getBasic().getLocation());
        }
        WCloudWeatherInfo.HeWeather6Bean.NowBean now = weather.getNow();
        // Without current conditions only the label can change; the other views keep their layout
        // text.
        if (now == null) {
            return;
        }
        mDataBinding.weatherTemp.setText(now.getTmp());
        mDataBinding.weatherTempDesc.setText(now.getCond_txt());
        mDataBinding.weatherTempImg.setImageResource(WeatherIconUtil.getResourceId(now.getCond_code()));
        // Units are added here to the raw server strings; for example, a visibility of 10 shows as
        // 10km.
        mDataBinding.weatherVis.setDetail(now.getVis() + "km");
        mDataBinding.uiWindSpeed.setDetail(now.getWind_spd() + "km/h");
        mDataBinding.wind.setDetail(now.getWind_dir() + " " + now.getWind_sc());
        mDataBinding.bodyTemp.setDetail(now.getFl() + "°");
        mDataBinding.hum.setDetail(now.getHum() + "%");
    }
}
