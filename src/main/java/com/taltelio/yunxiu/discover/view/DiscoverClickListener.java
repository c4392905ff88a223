/*
 * Opens the detail web page for the entry shown in an item view when that view is tapped.
 */
package com.taltelio.yunxiu.discover.view;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.web.WebFragment_;

class DiscoverClickListener implements View.OnClickListener {
    final DiscoverItemView itemView;

    DiscoverClickListener(DiscoverItemView discoverItemView) {
        itemView = discoverItemView;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The entry is read at click time, so a recycled row opens whatever entry it is bound to
        // now; id 42 gives the detail URL plus "?discoveryId=42".
        bundle.putString("default_url", ApiUrls.getInstance().getDiscoveryDetailPageUrl()
                + "?discoveryId=" + itemView.discover.getId());
        PageManager.getInstance().openPageWithArgs(WebFragment_.class, bundle);
    }
}
