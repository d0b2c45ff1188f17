/*
 * Builds the rows for the country picker. loadCountries filters the model's countries, sorts them,
 * wraps each in a SectionEntity and publishes the list through mCountries. The screen observes
 * this through getCountries. Each call rebuilds the list from scratch and replaces the previous
 * value.
 */
package com.lanmenex.smartlife.login.country;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.MetaDataUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.entity.SectionEntity;
import com.lanmenex.smartlife.login.LoginModel;
import com.lanmenex.smartlife.login.data.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Loads the bundled countries into rows grouped by index letter. Countries on the test server are
 * listed only when test servers may be shown (as in ChooseServerModel).
 */
public class ChooseCountryViewModel extends BaseViewModel<LoginModel> {

    /**
     * Only this view model writes to the list. Callers see it as read-only LiveData.
     */
    private final MutableLiveData<List<SectionEntity<Country>>> mCountries = new MutableLiveData<>();

    public ChooseCountryViewModel(@NonNull Application application, LoginModel model) {
        super(application, model);
    }

    public LiveData<List<SectionEntity<Country>>> getCountries() {
        return mCountries;
    }

    public void loadCountries(Activity activity, boolean showTest) {
        // Test-server countries are also kept when the app's channel meta-data equals cn_tst, even
        // if showTest is false.
        boolean withTest = showTest || TextUtils.equals("cn_tst", MetaDataUtils.getMetaDataInApp("channel"));
        Locale locale = activity.getResources().getConfiguration().locale;
        List<Country> countries = new ArrayList<>();
        for (Country country : mModel.getCountries()) {
            // Only a serverType of exactly CN_TEST is dropped. TextUtils.equals handles null, so a
            // country with no server type is kept.
            if (withTest || !TextUtils.equals("CN_TEST", country.getServerType())) {
                countries.add(country);
            }
        }
        // Sorts by index label, then by name in the device language. For example, two countries
        // labelled C are ordered by their localized names.
        Collections.sort(countries, (a, b) -> {
            int byLabel = a.getIndexLabel().compareTo(b.getIndexLabel());
            return byLabel != 0 ? byLabel : a.getI18NName(locale).compareTo(b.getI18NName(locale));
        });
        List<SectionEntity<Country>> rows = new ArrayList<>();
        for (Country country : countries) {
            // The empty anonymous subclass is what instantiates SectionEntity here. Each country
            // becomes one row.
            SectionEntity<Country> row = new SectionEntity<Country>(country) {
            };
            // desc carries the country's index label.
            row.desc = country.getIndexLabel();
            rows.add(row);
        }
        // setValue must be called on the main thread, so loadCountries must run there.
        mCountries.setValue(rows);
    }
}
