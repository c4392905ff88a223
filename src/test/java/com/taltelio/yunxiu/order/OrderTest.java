package com.taltelio.yunxiu.order;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.home.HomeFragment_;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders ("服务工单", also the program's service history page): the list from the my tab, an
 * order's detail with its status steps, and commenting a paid order with grades, text and a photo
 * uploaded through the Upyun stand-in.
 */
public class OrderTest extends AppTestBase {
    static final String PHONE = "13800000020";

    /** Service history: the user's past services, newest first, with their state. */
    @Test
    public void serviceHistoryListedFromMyTab() {
        openOrderList();
        waitFor(() -> rowCount() == 3);
        List<String> first = texts(row(0));
        assertTrue(first.contains("快修保养（浦东店）"));
        assertTrue(first.contains("服务中"));
        assertTrue(first.contains("服务项目:精致洗车"));
        assertTrue(texts(row(1)).contains("云修汽车服务中心（徐汇店）"));
        assertTrue(texts(row(1)).contains("待评价"));
        assertTrue(texts(row(2)).contains("已评价"));
        // only the paid order without a comment offers commenting
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.btnComment).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.btnComment).getVisibility());
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.btnComment).getVisibility());
        // the row's hotline button says what it does
        click(withText(row(0), "联系客服"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("是否拨打")));
    }

    /**
     * Order detail: items, parts and fees listed, the steps reached coloured with their times,
     * and the comment button only while a paid order has no comment.
     */
    @Test
    public void orderDetailShowsItsStatusSteps() {
        openOrderList();
        waitFor(() -> rowCount() == 3);
        tapRow(1);
        waitForPage(OrderDetailFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("待评价"));
        List<String> shown = texts(currentPage().getView());
        for (String item : new String[]{"小保养", "刹车检查", "机油 4L", "雨刮片", "废油处理费", "￥451.00"}) {
            assertTrue(item, shown.contains(item));
        }
        assertEquals(3, stepsReached());
        assertEquals(View.VISIBLE, currentPage().getView().findViewById(R.id.textViewComment).getVisibility());

        activity.onBackPressed();
        waitForPage(OrderListFragment_.class);
        tapRow(0);
        waitForPage(OrderDetailFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("服务中"));
        assertEquals(1, stepsReached());
        assertEquals(View.GONE, currentPage().getView().findViewById(R.id.textViewComment).getVisibility());
        assertEquals(View.GONE, currentPage().getView().findViewById(R.id.layoutRealPay).getVisibility());
    }

    /**
     * Comment from the order detail: three grades, text and a photo taken with the camera; the
     * photo is uploaded to the stub server first and its URL goes with the comment.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentWithPhotoReachesServer() throws Exception {
        openOrderList();
        waitFor(() -> rowCount() == 3);
        tapRow(1);
        waitForPage(OrderDetailFragment_.class);
        waitFor(() -> currentPage().getView().findViewById(R.id.textViewComment).getVisibility() == View.VISIBLE);
        click(currentPage().getView().findViewById(R.id.textViewComment));
        waitForPage(OrderCommentFragment_.class);

        takePhoto();
        LinearLayout pics = currentPage().getView().findViewById(R.id.picContainer);
        waitFor(() -> server.requests.contains("/upyun/sample-img-bucket") && pics.getChildCount() == 2);

        ((RatingBar) currentPage().getView().findViewById(R.id.serviceRating)).setRating(5);
        ((RatingBar) currentPage().getView().findViewById(R.id.speedRating)).setRating(4);
        ((RatingBar) currentPage().getView().findViewById(R.id.attitudeRating)).setRating(3);
        ((EditText) currentPage().getView().findViewById(R.id.commentEdit)).setText("保养很细致，师傅很专业");
        click(currentPage().getView().findViewById(R.id.onSubmitClick));
        waitFor(() -> evaluation() != null);
        waitForPage(OrderDetailFragment_.class);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> evaluation = evaluation();
        assertEquals("保养很细致，师傅很专业", evaluation.get("feedback"));
        assertEquals(5, evaluation.get("techGrade"));
        assertEquals(4, evaluation.get("serGrade"));
        assertEquals(3, evaluation.get("envGrade"));
        List<?> photos = (List<?>) evaluation.get("descImg");
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).toString().startsWith("http://img.example/"));
        assertTrue(photos.get(0).toString().endsWith(".jpg"));
    }

    /** An empty or blank comment, or one with emoji, is refused before anything is sent. */
    @Test
    public void emptyCommentRefused() {
        openOrderList();
        waitFor(() -> rowCount() == 3);
        click(row(1).findViewById(R.id.btnComment));
        waitForPage(OrderCommentFragment_.class);
        View submit = currentPage().getView().findViewById(R.id.onSubmitClick);
        EditText text = currentPage().getView().findViewById(R.id.commentEdit);

        click(submit);
        assertEquals(activity.getString(R.string.service_comment_empty), ShadowToast.getTextOfLatestToast());
        text.setText("   ");
        click(submit);
        assertEquals(activity.getString(R.string.service_comment_empty), ShadowToast.getTextOfLatestToast());
        text.setText("很好\uD83D\uDE00");
        click(submit);
        assertEquals("评价不能包含表情", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertFalse(server.requests.contains("/order/evaluate"));
        assertNull(evaluation());
        assertTrue(currentPage() instanceof OrderCommentFragment_);
    }

    // --- helpers ---

    void openOrderList() {
        List<Map<String, Object>> cars = server.backend.data(PHONE, "cars", ArrayList::new);
        Map<String, Object> car = new HashMap<>();
        car.put("license", "沪B54321");
        car.put("brandSeries", "大众 朗逸");
        car.put("isDefaultCar", 1);
        cars.add(car);
        launch(HomeFragment_.class);
        signIn(PHONE);
        openFromMyTab(R.id.layoutOrder, OrderListFragment_.class);
    }

    /** The comment of the user's paid order without one in the seed (the second newest). */
    @SuppressWarnings("unchecked")
    Map<String, Object> evaluation() {
        List<Map<String, Object>> orders = server.backend.data(PHONE, "orders", ArrayList::new);
        return orders.isEmpty() ? null : (Map<String, Object>) orders.get(1).get("evaluation");
    }

    /** Add photo, camera; the camera app writes the picture where it was asked to and returns. */
    void takePhoto() throws Exception {
        click(currentPage().getView().findViewById(R.id.showPickDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btnCamera));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Steps of the order flow drawn as reached (their labels in the main blue). */
    int stepsReached() {
        int blue = activity.getResources().getColor(R.color.blue_main);
        int reached = 0;
        View flow = currentPage().getView().findViewById(R.id.orderFlowView);
        for (String label : new String[]{"工单已创建", "服务完成", "结算待评价", "交易成功"}) {
            TextView view = (TextView) withText(flow, label);
            if (view.getCurrentTextColor() == blue) {
                reached++;
            }
        }
        return reached;
    }

    int rowCount() {
        return list().getAdapter().getCount() - list().getHeaderViewsCount();
    }

    /** Scrolls a row of the list into view, as a user does, and answers its view. */
    View row(int index) {
        ListView list = list();
        int position = index + list.getHeaderViewsCount();
        list.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    void tapRow(int index) {
        tapRow(row(index));
    }
}
