/*
 * Test-mode screen that lists the servers described in the bundled server.json asset and, on a
 * tap, makes the chosen server's URL the API server. Loading runs once views are bound: the asset
 * is read fully into memory, decoded as UTF-8 and parsed by Gson into the servers list.
 * ServerListAdapter then shows that list as plain text rows. Selecting a row stores its URL in
 * preferences, deletes the local patch directory and schedules an app restart.
 */
package com.taltelio.yunxiu.testmode;

import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrevan.plib.util.FileUtils;
import com.renrevan.plib.util.PreferenceManager;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.testmode.helper.Server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_server_switcher)
public class ServerSwitcherFragment extends SFragment {

    @ViewById ListView serverList;

    List<Server> servers;
    ServerListAdapter adapter;

    /**
     * No-op override of the base class's top bar hook.
     */
    @Override public void setTopBar() {}

    @AfterViews public void loadServers() {
        AssetManager am = SApplication.getInstance().getAssets();
        InputStream is = null;
        try {
            is = am.open("server.json");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at end of stream, so the loop copies chunks of up to 4096 bytes
            // until then.
            while ((read = is.read(buffer)) > 0) {
                bos.write(buffer, 0, read);
            }
            String content = new String(bos.toByteArray(), "UTF8");
            Gson gson = new Gson();
            servers = gson.fromJson(content, new ServerListTypeToken(this).getType());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether parsing succeeded or not; a failing close is
            // only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        adapter = new ServerListAdapter();
        serverList.setAdapter(adapter);
    }

    @ItemClick(R.id.serverList) public void switchServer(final Server server) {
        // The URL is committed first, so it is already persisted when the restart runs.
        PreferenceManager.getDefaultManager().putString("API_SERVER", server.getUrl()).commit();
        ToastUtil.show("Switch to " + server.getName());
        FileUtils.delete(getActivity().getFilesDir().getPath() + "/patch/");
        // The restart is posted on the list view's handler 3000 ms later, after the toast is shown
        // and the patch directory is removed.
        serverList.postDelayed(new RestartAppRunnable(this), 3000);
    }

    class ServerListAdapter extends BaseAdapter {
        @Override public int getCount() {
            return servers.size();
        }

        @Override public Object getItem(int position) {
            return servers.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            Server server = servers.get(position);
            TextView textLabel;
            if (convertView == null) {
                textLabel = new TextView(getActivity());
                // New rows are 100 px tall with 30 px left padding. Recycled rows skip this setup
                // and only get their text replaced.
                textLabel.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        100));
                textLabel.setPadding(30, 0, 0, 0);
                textLabel.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                textLabel = (TextView)convertView;
            }

            textLabel.setText(server.getName());
            return textLabel;
        }
    }
}
