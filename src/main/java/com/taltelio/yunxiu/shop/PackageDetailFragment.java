/*
 * Shows a service package: its price, a web page with the details, and a booking button. Arguments
 * supply the package id, shop id, price and whether booking is open; afterViews reads them and
 * loads the page. Tapping book sends the user to login or to adding a car first if needed,
 * otherwise opens a date picker; the chosen time comes back as an event through the application
 * event bus, which this fragment joins and leaves in its register and unregister hooks, and
 * submitPreorder then sends the booking request.
 */
package com.taltelio.yunxiu.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.request.AppointmentRequest;
import com.taltelio.yunxiu.view.CustomDatePickerDialog;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TwoButtonDialog;
import com.taltelio.yunxiu.web.helper.SWebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_packagedetail)
public class PackageDetailFragment extends SFragment {

    /**
     * Argument keys; the price may arrive URL-encoded, and canPreorder defaults to true when
     * absent.
     */
    public final static String PACKAGE_ID_KEY="packageId";
    public final static String SHOP_UGI_KEY="shopugi";
    public final static String PRICE_KEY="price";
    public final static String CAN_PREORDER_KEY="canPreorder";

    @ViewById
    WebView webView;
    boolean canPreorder;
    @ViewById
    TextView priceView;
    @ViewById
    TextView preorderButton;
    @ViewById
    RelativeLayout container;

    String packageId;
    String detailUrl;
    String shopUgi;
    String price;
    /**
     * Created on the first booking tap and reused, so its identity can match incoming time events.
     */
    CustomDatePickerDialog datePickerDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*友盟统计*/
        MobclickAgent.onEvent(getActivity(), "serviceDetail");
    }

    @AfterViews
    public void afterViews() {
        // Arguments must be set: a null bundle fails here, and a missing package id puts the text
        // null into the detail URL.
        Bundle bundle = getArguments();
        packageId = bundle.getString(PACKAGE_ID_KEY);
        canPreorder= bundle.getBoolean(CAN_PREORDER_KEY,true);
        detailUrl = ApiUrls.getInstance().getServiceDetailUrl() + "?serviceId=" + packageId;
        shopUgi = bundle.getString(SHOP_UGI_KEY);
        price = bundle.getString(PRICE_KEY);
        // Decodes URL escapes, so 120%2E00 becomes 120.00; a plus sign also decodes to a space.
        if (!TextUtils.isEmpty(price)) {
            try {
                String unescapedPrice = URLDecoder.decode(price, "utf-8");
                if (!unescapedPrice.equals(price)) {
                    price = unescapedPrice;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        priceView.setText(price);
        // Removes these three named JavaScript interfaces and turns off password saving before
        // JavaScript is enabled and the page is loaded.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SWebViewClient());
        webView.loadUrl(detailUrl);

        // A withdrawn package shows a disabled button, so onPreorderClick cannot fire from it.
        if (!canPreorder) {
            preorderButton.setText("已经下架");
            preorderButton.setEnabled(false);
        } else {
            preorderButton.setText("立即预约");
            preorderButton.setEnabled(true);
        }
    }

    @Click
    public void onPreorderClick() {
        // Checks run in order: login first, then a non-empty garage, and only then the date
        // picker.
        if (!LoginManager.getInstance().isLoggedIn()) {
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else if (UserSettings.getInstance().getGarageEmpty()) {
            ToastUtil.show(R.string.garage_empty);
            PageManager.getInstance().openPage(AddCarFragment_.class);
        } else {
            if (datePickerDialog == null) {
                datePickerDialog = new CustomDatePickerDialog(getActivity());
            }
            datePickerDialog.show();
        }
    }
    public void onEvent(CustomDatePickerDialog.TimeSelectEvent event){
        // Events from any other date picker dialog are ignored, which is why the dialog instance
        // is kept.
        if(event.getDialog()==datePickerDialog){
            long t = event.getStartTime();
            Logger.debug(this,"用户选择"+DateUtils.date2Str("yyyy-MM-dd HH:mm:ss", new Date(t)));
            // When DateUtils.isToday accepts the time, booking waits until the user confirms the dialog.
            // Otherwise it is sent at once.
            if (DateUtils.isToday(t)) {
                TwoButtonDialog twoButtonDialog = new TwoButtonDialog(getActivity());
                twoButtonDialog.setMessageText("由于是当日预约，建议您提前与门店确认服务繁忙程度及物料是否充足。");
                twoButtonDialog.setNegativeButton("确定", new PackageDetailItemClickListener(this,t));
                twoButtonDialog.setCancelable(false);
                twoButtonDialog.show();
            } else {
                submitPreorder(t);
            }
        }
    }
    /**
     * Shows a loading indicator, then sends the booking for the shop, chosen start time and
     * package; the result goes to PreorderBusinessCallback.
     */
    void submitPreorder(long startTime) {
        LoadingDialog.showLoading(getActivity());
        AppointmentRequest requestBooking = new AppointmentRequest(new PreorderBusinessCallback(this));
        requestBooking.bookAppointment(shopUgi, startTime, packageId);
        requestBooking.send();
    }
    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        // Joins the event bus so onEvent receives time selections; the matching unregister below
        // must stay paired with it.
        SApplication.getInstance().register(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
    }

}
