/*
 * Lets a web page in a WebView attach a photo. showChooser stores the JavaScript callback name and
 * argument and offers camera, album or cancel; the chosen activity is then started for a result
 * from the fragment's activity. onImageObtained takes that result, picks the image path and hands
 * it to ImageCompressTask, which shrinks the image and passes it to the lazily created
 * PhotoUploader. When an UploadCompleteEvent arrives, onEventMainThread calls the stored
 * JavaScript function with the argument and the full upload URL, by loading a javascript: URL on
 * the UI thread. jsFunction, jsArgument and imagePath hold the state of one pick at a time, and
 * each new showChooser or prepareImageFile call overwrites them.
 */
package com.taltelio.yunxiu.capture;

import com.renrevan.plib.core.Logger;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.taltelio.yunxiu.config2.Constants;
import com.renrevan.plib.core.PEvent;
import com.renrevan.plib.util.ImageUtil;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.order.helper.PhotoUploader;

import java.io.File;
import java.util.regex.Pattern;

public class CaptureUtils {
    /**
     * Request codes passed to startActivityForResult; onImageObtained ignores results that carry
     * any other code.
     */
    final public static int REQUEST_CAPTURE = 1;
    final public static int REQUEST_PICK = 2;
    /**
     * A dotted JavaScript identifier path: "app.onUploaded" matches, while "alert(1)" or an empty
     * string does not, so only a plain function reference is pasted into the generated script.
     */
    private static final Pattern JS_FUNCTION_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    SFragment fragment;
    WebView webView;
    /**
     * ImageCompressTask reads jsArgument and copies it onto the PhotoInfo; jsFunction is used only
     * when the upload completes.
     */
    String jsArgument;
    private String jsFunction;
    /**
     * The file the camera writes to; it is rebuilt on every camera or album open.
     */
    private String imagePath;

    /**
     * Created on the first handled result and read by ImageCompressTask.onPostExecute, so it must
     * exist before that task runs.
     */
    PhotoUploader uploadHelper;

    public CaptureUtils(SFragment fragment, WebView webView) {
        // Registering with SApplication is how this object receives posted events such as
        // UploadCompleteEvent.
        SApplication.getInstance().register(this);
        this.fragment = fragment;
        this.webView = webView;
    }

    /**
     * Dialog items 0, 1 and 2 are the camera, album and cancel entries that ImageChooserListener
     * switches on.
     */
    public void showChooser(String jsArgument, String jsFunction) {
        this.jsFunction = jsFunction;
        this.jsArgument = jsArgument;
        String[] items = new String[]{"拍照", "从相册选择", "取消"};
        AlertDialog imageChooserDialog = new AlertDialog.Builder(fragment.getActivity())
                .setItems(items, new ImageChooserListener(this))
                .create();
        imageChooserDialog.show();
    }

    final void openAlbum() {
        prepareImageFile();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        fragment.getActivity().startActivityForResult(intent, REQUEST_PICK);
    }

    final void openCamera() {
        prepareImageFile();
        File imageFile = new File(imagePath);
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
        // The camera writes the full picture to imagePath, which onImageObtained later uses for
        // REQUEST_CAPTURE.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        fragment.getActivity().startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void prepareImageFile() {
        try {
            // Names the file <current millis>.jpg in the external cache. getExternalCacheDir
            // returns null when external storage is unavailable, and the resulting
            // NullPointerException switches to the internal cache directory.
            imagePath = fragment.getActivity().getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        } catch (NullPointerException e) {
            Logger.error(this, "没有外置存储卡");
            imagePath = fragment.getActivity().getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        }
        File imageFile = new File(imagePath);
        // Removes any file already at that name, so the camera result cannot be mistaken for an
        // old image.
        if (imageFile.exists()) {
            imageFile.delete();
        }
    }


    public boolean onImageObtained(ImageObtainEvent event) {
        boolean handled = false;
        // Returns false for foreign request codes, and later for non-OK results such as a cancel,
        // so the caller knows the event was not consumed.
        if (event.requestCode != REQUEST_PICK && event.requestCode != REQUEST_CAPTURE) {
            return handled;
        }
        int requestCode = event.requestCode;
        int resultCode = event.resultCode;
        Intent data = event.data;

        String path = null;
        if (uploadHelper == null) {
            uploadHelper = new PhotoUploader(fragment.getActivity());
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE) {
                path = imagePath;
            } else if (requestCode == REQUEST_PICK) {
                // An album pick returns a content Uri in the result Intent, which ImageUtil turns
                // into a file path.
                Uri uri = data.getData();
                if (uri != null) {
                    path = ImageUtil.getPathFromUri(fragment.getActivity(), uri);
                }
            }
            // Compression and upload start here; the method reports true for any OK result of the
            // two codes.
            ImageCompressTask task = new ImageCompressTask(this, path);
            task.execute(new Void[0]);
            handled = true;

        }
        return handled;
    }

    public void onEventMainThread(UploadCompleteEvent event) {
        // Nothing is called when no valid callback name was stored, for example when an upload
        // finishes without an earlier showChooser call.
        if (jsFunction == null || !JS_FUNCTION_NAME.matcher(jsFunction).matches()) {
            Logger.error(this, "js function name invalid");
            return;
        }
        // Builds, for example, javascript:app.done("7","<base>/img/a.jpg"); where the upload base
        // URL from Constants is prefixed to the event's url. A null jsArgument becomes the string
        // "null".
        String jsCode = "javascript:" + jsFunction + "(" + toJsString(String.valueOf(jsArgument)) + ","
                + toJsString(Constants.getUploadBaseURL() + event.url) + ");";
        // loadUrl goes through runOnUiThread because WebView calls must run on the UI thread.
        MainActivity.getInstance().runOnUiThread(new LoadUrlRunnable(this, jsCode));
    }

    private static String toJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c >= 0x7f || c == '"' || c == '\'' || c == '\\'
                    || c == '<' || c == '>' || c == '%' || c == '&') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    public static class ImageObtainEvent extends PEvent {

        int requestCode;
        int resultCode;
        Intent data;

        public ImageObtainEvent(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class UploadCompleteEvent extends PEvent {

        String url;
        String extra;

        public UploadCompleteEvent(String url, String extra) {
            this.url = url;
            this.extra = extra;
        }
    }

}
