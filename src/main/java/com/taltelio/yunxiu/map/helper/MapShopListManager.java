/*
 * Fetches two lists for one location, shops and top-level service categories, and once both
 * replies are in, attaches each shop to every category it offers. Two flags track the replies, and
 * whichever reply arrives second runs trimData, which reports to the listener. load resets all
 * state before it sends both requests. destory drops the shared instance, so the next getInstance
 * creates a fresh one.
 */
package com.taltelio.yunxiu.map.helper;

import com.baidu.location.BDLocation;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.datamodel.FirstServiceResult;
import com.taltelio.yunxiu.datamodel.MapService;
import com.taltelio.yunxiu.datamodel.MapShortSubService;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Shop;
import com.taltelio.yunxiu.map.business.MapFirstServiceListBusiness;
import com.taltelio.yunxiu.map.business.MapShopListBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来管理地图上商家及服务分类信息对应关系。
 */
public class MapShopListManager {
    private static MapShopListManager ourInstance;

    public interface OnMapDataLoadListener {
        public void onLoadMapDataFinish(boolean isSuccess);
    }

    /**
     * Called once with the outcome of a load, either from trimData or from an error callback.
     */
    OnMapDataLoadListener onMapDataLoadListener;

    /**
     * From mapServiceListBusiness 商家列表
     */
    boolean shopListLoaded = false;
    /**
     * From mapFirstServiceListBusiness 服务列表
     */
    boolean firstServiceListLoaded = false;

    /**
     * Counts shop-category matches, not distinct shops: a shop that offers two categories adds 2.
     */
    int shopCount = 0;

    List<Shop> shopList = new ArrayList<>();
    List<MapService> firstServiceList = new ArrayList<>();
    int cityId;
    /**
     * On success the shops are appended and flagged. trimData runs only if the category list has
     * already arrived; otherwise the category callback runs it.
     */
    MapShopListBusiness mapServiceListBusiness = new MapShopListBusiness(new BusinessListener<Result<List<Shop>>>() {
        @Override
        public void onBusinessSuccess(BaseBusiness business, Result<List<Shop>> obj) {
            List<Shop> objData = obj.getData();
            shopList.addAll(objData);
            shopListLoaded = true;
            if (firstServiceListLoaded)
                trimData();
        }

        @Override
        public void onBusinessError(BaseBusiness business, String error, String message) {
            onMapDataLoadListener.onLoadMapDataFinish(false);
        }
    });

    MapFirstServiceListBusiness mapFirstServiceListBusiness = new MapFirstServiceListBusiness(new BusinessListener<Result<FirstServiceResult>>() {
        @Override
        public void onBusinessSuccess(BaseBusiness business, Result<FirstServiceResult> obj) {
            FirstServiceResult data = obj.getData();
            // The city id comes from this reply and is returned by getCityId.
            cityId = data.getCityId();
            firstServiceList.addAll(data.getRootItems());
            firstServiceListLoaded = true;
            if (shopListLoaded)
                trimData();
        }

        @Override
        public void onBusinessError(BaseBusiness business, String error, String message) {
            onMapDataLoadListener.onLoadMapDataFinish(false);
        }
    });

    public static MapShopListManager getInstance() {
        if (ourInstance == null)
            ourInstance = new MapShopListManager();
        return ourInstance;
    }

    private MapShopListManager() {
    }

    /**
     * For each category, a shop is added when any of its sub-services has an fci equal to the
     * category id. The break adds a shop at most once per category. Example: categories 1 and 2,
     * and one shop whose sub-services have fci 1, 1 and 2: the shop is added to both categories
     * and shopCount ends at 2.
     */
    public void trimData() {
        //根据一级列表，在商家列表总找到包含它的商家，并添加进去
        for (MapService mapService : firstServiceList) {
            for (Shop shop : shopList) {
                List<MapShortSubService> cir = shop.getCir();//这个商家开启的服务列表
                for (MapShortSubService mapShortSubService : cir) {
                    if (mapShortSubService.getFci() == mapService.getId()) {
                        shopCount++;
                        mapService.addShop(shop);
                        break;
                    }
                }
            }
        }
        // Success means at least one match. If both lists loaded but nothing matched, false is
        // reported, while isLoadSuccess still returns true.
        if (onMapDataLoadListener != null)
            onMapDataLoadListener.onLoadMapDataFinish(shopCount > 0);
    }

    public void setOnMapDataLoadListener(OnMapDataLoadListener onMapDataLoadListener) {
        this.onMapDataLoadListener = onMapDataLoadListener;
    }

    /**
     * 传入经纬度，去取数据并整理
     *
     * @param location 定位点
     */
    public void load(BDLocation location) {
        // Flags, the count and both lists are reset first, so the results of an earlier load are
        // not merged into this one and trimData waits for both new replies.
        shopListLoaded = false;
        firstServiceListLoaded = false;
        shopCount = 0;
        shopList.clear();
        firstServiceList.clear();
        mapServiceListBusiness.setArgs(location.getLatitude(), location.getLongitude());
        mapServiceListBusiness.call();
        mapFirstServiceListBusiness.setArgs(location.getLatitude(), location.getLongitude());
        mapFirstServiceListBusiness.call();
    }

    public int getCityId() {
        return cityId;
    }

    /**
     * True once both replies were parsed, whether or not any shop matched a category.
     */
    public boolean isLoadSuccess() {
        return firstServiceListLoaded && shopListLoaded;
    }

    public List<MapService> getServiceList() {
        return firstServiceList;
    }

    /**
     * The lists are not cleared here, but getInstance will build a new manager with empty lists.
     */
    public void destory() {
        firstServiceListLoaded = false;
        shopListLoaded = false;
        ourInstance = null;
    }
}
