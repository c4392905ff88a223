/*
 * Lists the servers defined in the bundled asset server.json and lets the user pick one. After the
 * views are bound, afterViews reads the whole asset, parses it with Gson into the servers list and
 * attaches an adapter that reads that same list. So servers must be filled before the adapter is
 * set. Tapping a row stores that server's URL under the API_SERVER preference, shows a toast and
 * exits the application three seconds later.
 */
package com.taltelio.server;

import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.util.PreferenceManager;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_server_switcher)
public class ServerSwitcherFragemnt extends SFragment {

    @ViewById
    ListView listView;
    /**
     * Null until afterViews assigns it; an IOException while reading the asset leaves it null.
     */
    List<Server> servers;
    ServerAdapter adapter;

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().setTitle("服务器切换");
    }

    @AfterViews
    public void afterViews() {
        //读取配置文件
        AssetManager assets = SApplication.getInstance().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open("server.json");
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            int len;
            byte[] buf = new byte[4096];
            // Copies the asset in chunks of up to 4096 bytes; read returns -1 at end of stream,
            // which ends the loop.
            while ((len = inputStream.read(buf)) > 0) {
                bs.write(buf, 0, len);
            }
            // Decodes the collected bytes as UTF-8 before handing the text to Gson.
            String res = new String(bs.toByteArray(), "UTF8");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<Server> type, so Gson builds
            // Server objects rather than generic maps.
            Type listType = new TypeToken<List<Server>>() {
            }.getType();
            servers = gson.fromJson(res, listType);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not reading succeeded; a failure to close is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Created only after the servers list has been assigned, because the adapter reads it on
        // every call.
        adapter = new ServerAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * AndroidAnnotations passes the adapter's getItem result for the tapped row, which is the
     * Server at that position.
     */
    @ItemClick
    public void listViewItemClicked(Server server) {
        PreferenceManager.getDefaultManager().putString("API_SERVER", server.getUrl()).commit();
        ToastUtil.show("即将切到" + server.getName() + "服务器");
        // The 3000 ms delay gives the toast time to appear before the application exits.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SApplication.getInstance().exit();
            }
        }, 3000);
    }


    /**
     * Exposes the outer servers list without copying it; the row id is simply the position.
     */
    class ServerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return servers.size();
        }

        @Override
        public Object getItem(int position) {
            return servers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Server server = servers.get(position);
            TextView textView;
            // A new row is a full-width TextView 100 px tall with 30 px left padding and
            // vertically centred text. A recycled row is reused as is, and only its text is
            // updated.
            if (convertView == null) {
                textView = new TextView(getActivity());
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(30, 0, 0, 0);
                textView.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(server.getName());
            return textView;
        }
    }
}
