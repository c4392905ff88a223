/*
 * Applies a confirmed favourite change to its item view. When the server result is true it posts a
 * DiscoverFavouriteEvent, then flips the entry's loved flag, icon and count; a false result or an
 * error leaves the row unchanged.
 */
package com.taltelio.yunxiu.discover.view;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.discover.helper.DiscoverFavouriteEvent;

class FavouriteCallback implements ResultCallback {

    final DiscoverItemView itemView;

    FavouriteCallback(DiscoverItemView discoverItemView) {
        itemView=discoverItemView;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object object) {
        onFavouriteResult(request,(Result<Boolean>)object);
    }

    public void onFavouriteResult(BaseRequest request, Result<Boolean> result){
        // The loved flag still holds its pre-request value here, so it tells which way to flip:
        // loved means the request removed the favourite.
        if (result.getData()) {
            // Posted before the flip below, carrying the same entry object that is then changed.
            SApplication.getInstance().postEvent(new DiscoverFavouriteEvent(itemView.discover));
            if (itemView.discover.isLoved()) {
                itemView.discover.setIsLoved(false);
                itemView.favIcon.setImageResource(R.mipmap.ic_discover_unfav);
                // E.g. a count of 3 becomes 2 on removal and 4 on adding.
                itemView.discover.setFavNum(itemView.discover.getFavNum() - 1);
                itemView.favCountText.setText(String.valueOf(itemView.discover.getFavNum()));
            } else {
                itemView.discover.setIsLoved(true);
                itemView.favIcon.setImageResource(R.mipmap.ic_discover_faved);
                itemView.discover.setFavNum(itemView.discover.getFavNum() + 1);
                itemView.favCountText.setText(String.valueOf(itemView.discover.getFavNum()));
            }
        }
    }


    @Override
    public void onBusinessError(BaseRequest request, String id, String errorMsg) {

    }
}
