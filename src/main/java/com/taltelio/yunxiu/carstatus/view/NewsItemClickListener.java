/*
 * Opens the detail page of a tapped news row. It appends "?discoveryId=" and the row's current
 * entry id to the configured detail page URL, passes the result under default_url and opens the
 * web page. The entry is read at click time.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.web.WebFragment_;

class NewsItemClickListener implements View.OnClickListener{
    final CarStatusNewsItemView itemView;
    NewsItemClickListener(CarStatusNewsItemView itemView){
        this.itemView = itemView;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("default_url", ApiUrls.getInstance().getDiscoveryDetailPageUrl()+"?discoveryId="+itemView.discover.getId());
        PageManager.getInstance().openPageWithArgs(WebFragment_.class, bundle);
    }
}
