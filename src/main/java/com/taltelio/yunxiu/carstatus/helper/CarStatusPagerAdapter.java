/*
 * Pager adapter that shows one page per car status, followed by a trailing page offering add-car
 * when logged in or login when not. It reads the fragment's list by reference. getItemPosition
 * returns POSITION_NONE, so each notifyDataSetChanged makes the ViewPager rebuild every live page,
 * which picks up new data and the current login state. Views are cached by position and reused
 * only when the cached view's kind matches that position's role.
 */
package com.taltelio.yunxiu.carstatus.helper;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.carstatus.view.CarStatusPagerItemView;
import com.taltelio.yunxiu.carstatus.view.CarStatusPagerItemView_;
import com.taltelio.yunxiu.datamodel.CarStatus;
import com.taltelio.yunxiu.login.LoginManager;

import java.util.List;

public class CarStatusPagerAdapter extends PagerAdapter {

    /**
     * Keyed by page position; entries are overwritten but never removed.
     */
    SparseArray<View> viewCache = new SparseArray<>();
    List<CarStatus> carStatuses;

    public CarStatusPagerAdapter(List<CarStatus> carStatuses) {
        this.carStatuses = carStatuses;
    }

    @Override
    public int getCount() {
        // The trailing page always counts: 3 cars give 4 pages, with cars at positions 0 to 2 and
        // add/login at position 3; no cars give 1 page.
        return carStatuses.size() + 1;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem caches every view it returns, so the cached view at this position is the
        // one it added.
        container.removeView(viewCache.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewCache.get(position);

        // A car page reuses the cached view only if it is an item view. For example, if position 2
        // was the trailing page before a third car arrived, a new item view is built there.
        if (position < carStatuses.size()) {
            if (view == null || !(view instanceof CarStatusPagerItemView)) {
                CarStatusPagerItemView carStatusPagerItemView = CarStatusPagerItemView_.build(container.getContext());
                carStatusPagerItemView.setLayoutParams(new ViewPager.LayoutParams());
                view = carStatusPagerItemView;
                viewCache.put(position, view);
            }
            CarStatusPagerItemView carStatusPagerItemView = (CarStatusPagerItemView) view;
            CarStatus carStatus = carStatuses.get(position);
            carStatusPagerItemView.setPosition(position);
            carStatusPagerItemView.setCarStatus(carStatus);
            container.addView(view);
        } else {
            // If the cached view at this position is a car view (for example, cars dropped from 3
            // to 1 and position 1 held a car), the trailing layout is inflated instead.
            if (view == null || view instanceof CarStatusPagerItemView) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_carstatus_viewpager_add, null);
            }
            View addCar = view.findViewById(R.id.imageViewAddCar);
            View login = view.findViewById(R.id.textViewLogin);
            viewCache.put(position, view);
            addCar.setOnClickListener(new AddCarClickListener(this));
            login.setOnClickListener(new LoginClickListener(this));
            // Login state is checked on each instantiation, so a login change appears after the
            // next notifyDataSetChanged.
            if (LoginManager.getInstance().isLoggedIn()) {
                addCar.setVisibility(View.VISIBLE);
                login.setVisibility(View.GONE);
            } else {
                addCar.setVisibility(View.GONE);
                login.setVisibility(View.VISIBLE);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
