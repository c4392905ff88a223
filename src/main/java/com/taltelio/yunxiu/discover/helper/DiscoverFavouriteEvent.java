/*
 * Wraps one discover entry in an application event; FavouriteCallback posts it when a favourite
 * request reports success, carrying the entry whose favourite state is changing.
 */
package com.taltelio.yunxiu.discover.helper;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.datamodel.DiscoverData;

public class DiscoverFavouriteEvent extends PEvent {
    DiscoverData.Discover discover;

    public DiscoverFavouriteEvent(DiscoverData.Discover discover) {
        this.discover = discover;
    }

    public DiscoverData.Discover getDiscover() {
        return discover;
    }
}
