/*
 * Shows a pager over a list of ShopImage items passed in the arguments, with an "n/total" counter,
 * each image's remarks and an optional delete button. initViews reads the arguments, builds the
 * adapter and attaches the fragment as page listener along with the back and delete listeners.
 * onPageSelected keeps the counter, remarks and image loading in step with the current page. The
 * delete listener edits images and deletedImages directly, and onBackPressed returns deletedImages
 * to the previous page.
 */
package com.taltelio.yunxiu.picviewer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.ShopImage;
import com.taltelio.yunxiu.picviewer.helper.PicViewerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_picviewer)
public class PicViewerFragment extends SFragment implements ViewPager.OnPageChangeListener {
    /**
     * The image list, delete flag and start index are read in initViews, and URL_DELETED_KEY
     * carries the deleted images back.
     */
    public static final String IMG_LIST_KEY = "imgList";
    public static final String SHOW_DELETE_KEY = "showDelete";
    public static final String DEFAULT_INDEX_KEY = "default_index";
    public static final String URL_DELETED_KEY = "url_deleted";

    @ViewById
    ViewPager viewPager;
    @ViewById
    TextView indexText;
    @ViewById
    ImageView backButton;
    @ViewById
    ImageView deleteButton;
    @ViewById
    TextView remarksText;

    int defaultIndex = 0;
    boolean showDelete = false;
    List<ShopImage> images;
    PicViewerAdapter adapter;

    /**
     * Images removed during this viewing, in deletion order; created only when arguments are
     * present.
     */
    ArrayList<ShopImage> deletedImages;

    @AfterViews
    public void initViews() {
        Bundle arg = getArguments();
        if (arg != null) {
            deletedImages = new ArrayList<ShopImage>();

            images = arg.getParcelableArrayList(IMG_LIST_KEY);
            defaultIndex = arg.getInt(DEFAULT_INDEX_KEY);
            showDelete = arg.getBoolean(SHOW_DELETE_KEY);

            adapter = new PicViewerAdapter(images);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(defaultIndex);
            // Runs onPageSelected for defaultIndex after 500 ms, so the first page gets its
            // counter, remarks and image like later pages.
            viewPager.postDelayed(new InitialPageTask(this), 500);
            deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        }

        viewPager.setOnPageChangeListener(this);
        backButton.setOnClickListener(new BackClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Skips indices past the end, e.g. a delayed task firing after deletions shrank the list.
        if (i < images.size()) {
            // Shows a 1-based position: index 0 of 4 images reads 1/4.
            indexText.setText(i + 1 + "/" + images.size());
            adapter.loadPage(getActivity(), i);
            String remarks = images.get(i).getRemarks();
            // Null or empty remarks clear the text, so the previous page's remarks are not left
            // showing.
            if (!TextUtils.isEmpty(remarks)) {
                remarksText.setText(remarks);
            } else {
                remarksText.setText("");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onBackPressed() {
        Bundle b = new Bundle();
        b.putParcelableArrayList(URL_DELETED_KEY, deletedImages);
        // Returns to the previous page with the deleted images; returning true reports the back
        // press as handled.
        com.taltelio.yunxiu.pagemanager.PageManager.getInstance().navigateBackWithArgs(0, b);
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
