package com.almevik.queuekiosk.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.network.model.response.ProductListItem;
import com.almevik.queuekiosk.util.LangUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per product: its image, loaded from the base URL plus the product's image path, and its
 * display name in the current language.
 */
public class AdViewPagerAdapter extends PagerAdapter {

    private final String mBaseURL;
    private List<ProductListItem> mItemList = new ArrayList<>();
    private String mLang = "en";

    public AdViewPagerAdapter(String baseURL) {
        mBaseURL = baseURL;
    }

    public void setItemList(List<ProductListItem> itemList) {
        mItemList = itemList;
    }

    /**
     * Rebuilds the pages with the names in lang.
     */
    public void setLanguage(String lang) {
        mLang = lang;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProductListItem item = mItemList.get(position);
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_ad, container, false);
        Glide.with(container).load(mBaseURL + item.getImageURL()).into((ImageView) page.findViewById(R.id.ad_image));
        ((TextView) page.findViewById(R.id.ad_name)).setText(
                LangUtils.getNameAccordingToLocale(mLang, "en", item.getProductDisplayName()));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged rebuilds them all.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
