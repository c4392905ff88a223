package com.taltelio.yunxiu.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.web.WebFragment_;
import com.taltelio.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera's two uses: scanning a code from the home page, and a photo for a web page. */
public class CameraTest extends AppTestBase {

    /** The home page's scan button opens the scanner; a shop's code opens that shop. */
    @Test
    public void scannedShopCodeOpensTheShop() throws Exception {
        addBackCamera();
        launch(HomeFragment_.class);
        tap(currentPage().getView().findViewById(R.id.scanIconView));
        ShadowActivity.IntentForResult scan = startedForResult(CaptureActivity.class.getName());
        assertEquals(MainActivity.REQUEST_CODE_SCAN, scan.requestCode);

        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup();
        Camera camera = ReflectionHelpers.getField(scanner.get(), "camera");
        byte[] frame = blankFrame(camera);
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(scanner.get().isFinishing());
        String code = server.getUrl() + "/shop/detail?shopId=shop2001";
        drawCode(frame, camera, code);
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scanner.get().isFinishing());
        Intent result = shadowOf(scanner.get()).getResultIntent();
        assertEquals(BarcodeFormat.QR_CODE, result.getSerializableExtra("BarcodeFormat"));
        scanner.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());

        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner.get()).getResultCode(), result);
        waitForPage(ShopFragment_.class);
        assertEquals("shop2001", currentPage().getArguments().getString("shopId"));
    }

    /**
     * Leaving the scanner, or a device with no camera, gives no code and the home page stays; a
     * code that is no link and matches no rule opens nothing either.
     */
    @Test
    public void noCodeOrPlainTextCodeLeavesHome() throws Exception {
        launch(HomeFragment_.class);
        // no camera: the scanner closes at once with no code
        ActivityController<CaptureActivity> scanner = startScanner();
        assertTrue(scanner.get().isFinishing());
        returnScan(scanner);

        addBackCamera();
        scanner = startScanner();
        assertFalse(scanner.get().isFinishing());
        scanner.get().onBackPressed();
        returnScan(scanner);

        scanner = startScanner();
        Camera camera = ReflectionHelpers.getField(scanner.get(), "camera");
        byte[] frame = blankFrame(camera);
        drawCode(frame, camera, "YX20160701");
        shadowOf(camera).invokePreviewCallback(frame);
        returnScan(scanner);
        assertTrue(currentPage() instanceof HomeFragment_);
    }

    /**
     * A web page asks for a photo (the page's capture call): 拍照 opens the camera, the photo comes
     * back through the activity result, is uploaded, and the page's function gets its address.
     */
    @Test
    public void photoTakenForWebPageIsUploadedAndHandedToThePage() throws Exception {
        WebView web = openWebPage();
        capture(web, "7", "page.onPhoto");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = startedForResult(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(output.getPath()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .matches("javascript:page\\.onPhoto\\(\"7\",\"http://img\\.example/\\d{4}/\\d+/\\d+/[^\"]+_\\d+\\.jpg\"\\);"));
        assertTrue(server.requests.contains("/upyun/sample-img-bucket"));
    }

    /**
     * A picture picked from the album is uploaded too; a cancelled camera uploads nothing; a
     * callback that is no plain function name is not called.
     */
    @Test
    public void albumPickCancelledCameraAndBadCallbackName() throws Exception {
        WebView web = openWebPage();
        String page = shadowOf(web).getLastLoadedUrl();
        capture(web, "a", "page.onPhoto");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = startedForResult(MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        idle(1000);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertFalse(server.requests.contains("/upyun/sample-img-bucket"));

        capture(web, "b", "page.onPicked");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = startedForResult(Intent.ACTION_PICK);
        assertEquals("image/*", pick.intent.getType());
        File picked = new File(activity.getCacheDir(), "album.jpg");
        writePhoto(picked);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:page.onPicked(\"b\",\"http://img.example/"));

        int uploads = count("/upyun/sample-img-bucket");
        capture(web, "c", "alert(1);x");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick = startedForResult(Intent.ACTION_PICK);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> count("/upyun/sample-img-bucket") > uploads);
        Thread.sleep(200);
        idle(1000);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:page.onPicked(\"b\""));
    }

    WebView openWebPage() {
        launch(HomeFragment_.class);
        openFromMyTab(R.id.layoutRecommand, WebFragment_.class);
        WebView web = find(currentPage().getView(), WebView.class);
        waitFor(() -> (server.getUrl() + "/h5/share").equals(shadowOf(web).getLastLoadedUrl()));
        return web;
    }

    /**
     * The page's script calling the app's capture(action, callback): the call comes on a thread
     * of its own, as the WebView's bridge thread does. The chooser then shows.
     */
    static void capture(WebView web, String action, String callback) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("Taltelio");
        Method capture = bridge.getClass().getMethod("capture", String.class, String.class);
        capture.setAccessible(true);
        Throwable[] failed = new Throwable[1];
        Thread call = new Thread(() -> {
            try {
                capture.invoke(bridge, action, callback);
            } catch (Throwable t) {
                failed[0] = t;
            }
        }, "JavaBridge");
        call.start();
        call.join();
        if (failed[0] != null) {
            throw new AssertionError("the page's call failed", failed[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        assertEquals(Arrays.asList("拍照", "从相册选择", "取消"), Arrays.asList(shadowOf(chooser).getItems()));
    }

    /** The next activity the app started for a result with this class name or action. */
    ShadowActivity.IntentForResult startedForResult(String classOrAction) {
        for (ShadowActivity.IntentForResult i = shadowOf(activity).getNextStartedActivityForResult(); i != null;
             i = shadowOf(activity).getNextStartedActivityForResult()) {
            if (classOrAction.equals(i.intent.getAction())
                    || (i.intent.getComponent() != null && classOrAction.equals(i.intent.getComponent().getClassName()))) {
                return i;
            }
        }
        throw new AssertionError("not started: " + classOrAction);
    }

    int count(String path) {
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(path::equals).count();
        }
    }

    ActivityController<CaptureActivity> startScanner() {
        tap(currentPage().getView().findViewById(R.id.scanIconView));
        ShadowActivity.IntentForResult scan = startedForResult(CaptureActivity.class.getName());
        return Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup();
    }

    /** Hands the scanner's result back to the app, as the system does when it closes. */
    void returnScan(ActivityController<CaptureActivity> scanner) {
        Intent asked = scanner.get().getIntent();
        scanner.pause().stop().destroy();
        shadowOf(activity).receiveResult(asked, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        idle(1500);
    }

    /** Lets the app run for some time of the clock (the scan's navigation waits 1 s). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** A white NV21 preview frame of the camera's preview size. */
    static byte[] blankFrame(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        return frame;
    }

    /** Puts a QR code of the text into the frame's luminance, as the lens would see it. */
    static void drawCode(byte[] frame, Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[y * size.width + x] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
    }

    /** What a camera app writes: a JPEG photo. */
    static void writePhoto(File file) throws Exception {
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
