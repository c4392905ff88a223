/*
 * Handles the delete button. It removes the shown image from the fragment's list, records it and
 * posts a PicDeleteEvent with its URL. It then either rebinds the pager on a remaining page or
 * leaves the viewer once no image is left.
 */
package com.taltelio.yunxiu.picviewer;

import android.view.View;

import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.ShopImage;
import com.taltelio.yunxiu.picviewer.helper.PicDeleteEvent;

class DeleteClickListener implements View.OnClickListener {
    final PicViewerFragment fragment;

    DeleteClickListener(PicViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int currentIndex = fragment.viewPager.getCurrentItem();
        if (fragment.images.size() > 0) {
            int nextIndex = currentIndex;
            // Deleting the last page moves to the one before it; e.g. with 3 images at index 2,
            // nextIndex becomes 1. Otherwise the following image slides into the same index.
            if (currentIndex == fragment.images.size() - 1) {
                nextIndex = currentIndex - 1;
            }
            ShopImage deleted = fragment.images.remove(currentIndex);
            // Returned to the previous page on back, as URL_DELETED_KEY.
            fragment.deletedImages.add(deleted);
            SApplication.getInstance().postEvent(new PicDeleteEvent(deleted.getImageUrl()));
            fragment.adapter.refresh();
            // nextIndex is -1 only when the sole image was deleted, so the viewer closes.
            if (nextIndex >= 0) {
                // Reattaching the adapter makes the pager rebuild its pages from the shortened
                // list.
                fragment.viewPager.setAdapter(fragment.adapter);
                fragment.viewPager.setCurrentItem(nextIndex);
                // After 500 ms, onPageSelected updates the counter, remarks and image for
                // nextIndex.
                fragment.viewPager.postDelayed(new PageSelectTask(this, nextIndex), 500);
            } else {
                fragment.onBackPressed();
            }
        }
    }
}
