/*
 * Marker event posted when the user pulls the favourite article list down.
 */
package com.taltelio.yunxiu.favourite.helper;

import com.renrevan.plib.core.PEvent;

public class FavouriteDiscoverPullDownEvent extends PEvent {
}
