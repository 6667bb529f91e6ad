package com.almevik.queuekiosk.ui.main;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.almevik.queuekiosk.data.network.model.response.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class AdViewPagerAdapter extends PagerAdapter {

    private final String mBaseURL;
    private List<ProductListItem> mItemList = new ArrayList<>();

    public AdViewPagerAdapter(String baseURL) {
        mBaseURL = baseURL;
    }

    public void setItemList(List<ProductListItem> itemList) {
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
