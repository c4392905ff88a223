/*
 * List item click listener that takes the tapped row's Server from the adapter and passes it to
 * switchServer on the held fragment.
 */
package com.taltelio.yunxiu.testmode;

import android.view.View;
import android.widget.AdapterView;

import com.taltelio.yunxiu.testmode.helper.Server;

class ServerItemClickListener implements AdapterView.OnItemClickListener {
    final ServerSwitcherFragment_ fragment;

    ServerItemClickListener(final ServerSwitcherFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The cast holds because the list's adapter returns elements of the servers list from
        // getItem.
        fragment.switchServer((Server)parent.getAdapter().getItem(position));
    }
}
