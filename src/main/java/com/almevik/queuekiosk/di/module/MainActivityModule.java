/*
 * Adds the main screen's bindings on top of the base ActivityModule. It maps the concrete
 * MainPresenter to its Mvp interface and builds the ad pager adapter from data held by the
 * DataManager. Both providers are unscoped, so each injection runs them again.
 */
package com.almevik.queuekiosk.di.module;

import androidx.appcompat.app.AppCompatActivity;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.ui.main.AdViewPagerAdapter;
import com.almevik.queuekiosk.ui.main.MainMvpPresenter;
import com.almevik.queuekiosk.ui.main.MainMvpView;
import com.almevik.queuekiosk.ui.main.MainPresenter;

import dagger.Provides;

@dagger.Module
public class MainActivityModule extends ActivityModule {

    /**
     * The activity goes to ActivityModule, which supplies the scheduler provider and composite
     * disposable to presenters.
     */
    public MainActivityModule(AppCompatActivity activity) {
        super(activity);
    }

    // define Mvp Presenter

    @Provides
    MainMvpPresenter<MainMvpView> provideMainPresenter(
            MainPresenter<MainMvpView> presenter) {
        return presenter ;
    }

    /**
     * Reads the base URL and the product list from the DataManager at the moment of providing, so
     * the adapter starts with whatever products are stored then.
     */
    @Provides
    AdViewPagerAdapter provideAdViewPagerAdapter(DataManager dm) {
        AdViewPagerAdapter adViewPagerAdapter = new AdViewPagerAdapter(dm.getBaseURL());
        adViewPagerAdapter.setItemList(dm.getProducts());
        return adViewPagerAdapter;
    }
}
