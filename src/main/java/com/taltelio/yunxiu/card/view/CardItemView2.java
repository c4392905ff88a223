/*
 * Renders one coupon card as a list row: title, description, validity range, code and tag, a
 * header tinted by status, and a QR code that expands on tap. setCard stores the card and bindData
 * copies it into the views; init binds again once the views exist, so either order works. Showing
 * the code calls loadQrCode, which builds or reuses a cached image file off the main thread and
 * hands the bitmap to setQrCodeBitmap. While attached, rows listen for application events, so
 * opening one row's code collapses the others.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.util.HashUtils;
import com.renrevan.plib.util.AppUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.card.helper.CardListScrollEvent;
import com.taltelio.yunxiu.card.helper.CardShowQRCodeEvent;
import com.taltelio.yunxiu.config2.QrCodeUtils;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Card;
import com.taltelio.yunxiu.view.IconView;

import java.io.File;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 优惠券列表Item
 */
@EViewGroup(R.layout.item_card2)
public class CardItemView2 extends RelativeLayout {
    /**
     * Each bound view is null until the layout is inflated; bindData uses titleView to tell.
     */
    @ViewById
    TextView titleView;
    @ViewById
    TextView descriptionView;
    @ViewById
    TextView availableDateView;
    @ViewById
    TextView codeView;
    @ViewById
    TextView typeView;
    @ViewById
    RelativeLayout headerLayout;
    @ViewById
    ImageView statusImage;
    @ViewById
    ImageView qrCodeImage;
    @ViewById
    IconView dropIcon;

    /**
     * The card's showQRCode flag, not the view, records whether the code is expanded; show and
     * hide write it back.
     */
    Card card;
    /**
     * Filled from a dimension on the first loadQrCode; 0 means not yet read.
     */
    int qrCodeHeight = 0;//二维码高度

    public CardItemView2(Context context) {
        super(context);
        setup();
    }

    private void setup(){
        getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        // Full width and content height, so the row grows when the QR image is shown.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setBackgroundResource(R.drawable.bg_carditem);
    }

    @AfterViews
    public void init(){
        //设置加粗
        titleView.getPaint().setFakeBoldText(true);
        bindData();
    }

    public void setCard(Card card) {
        this.card = card;
        bindData();
    }

    /**
     * Returns until both a card and the views exist, which is why setCard and init both call it.
     */
    private void bindData(){
        if(card==null||titleView==null)
            return;
        titleView.setText(card.getTitle());
        descriptionView.setText(card.getDescription());

        // Start and end are taken as epoch milliseconds and printed as yyyy.MM.dd after the 有效期
        // label.
        Date startDate=new Date(card.getStartDate());
        Date endDate=new Date(card.getEndDate());
        availableDateView.setText("有效期:" + DateUtils.date2Str("yyyy.MM.dd", startDate) + "-" + DateUtils.date2Str("yyyy.MM.dd", endDate));
        codeView.setText(card.getCode());

        //设置头部颜色之类的
        // mutate() gives this row its own state, so setColor below colours no other row's header.
        GradientDrawable headerDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_card_header).mutate();
        // Status 1 tints the tag text and header with the card's colour and hides the badge; any
        // other status greys both and shows a badge, with 4, 2 and 3 choosing the invalid, overdue
        // and used icon.
        if(card.getStatus()==1){
            try {
                int color = Color.parseColor(card.getColour());
                typeView.setTextColor(color);
                statusImage.setVisibility(GONE);
                assert headerDrawable != null;
                headerDrawable.setColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            int color= Color.parseColor("#bfbfbf");
            typeView.setTextColor(color);
            if(headerDrawable!=null)
                headerDrawable.setColor(color);
            statusImage.setVisibility(VISIBLE);
            switch (card.getStatus()){
                case 4:
                    statusImage.setImageResource(R.mipmap.ic_card_item_invalid);
                    break;
                case 2:
                    statusImage.setImageResource(R.mipmap.ic_card_item_overdue);
                    break;
                case 3:
                    statusImage.setImageResource(R.mipmap.ic_card_item_used);
                    break;
            }
        }
        headerLayout.setBackgroundDrawable(headerDrawable);

        // Expanded state comes from the card, not the view, so it survives row reuse. A reused row
        // may hold another card's image, so the code is loaded unless the tag shows it is this one.
        if(card.isShowQRCode()){
            qrCodeImage.setVisibility(VISIBLE);
            dropIcon.setText(R.string.icon_shoplist_filter_indicator_droped);
            if(qrCodeImage.getTag() == null || !qrCodeImage.getTag().equals(card.getCode())){
                loadQrCode(card.getCode());
            }
        }else {
            qrCodeImage.setVisibility(GONE);
            dropIcon.setText(R.string.icon_shoplist_filter_indicator_undrop);
        }
        typeView.setText(card.getCouponTag());
    }

    /**
     * Decides by the image's visibility, not the card's flag; bindData, showQrCode and hideQrCode
     * keep the two in step.
     */
    @Click
    public void toggleQrCode(){//卡片点击事件，用于显示/隐藏二维码
        if(qrCodeImage.getVisibility()!=VISIBLE){
            showQrCode();
        }else {
            hideQrCode();
        }
    }

    /**
     * 显示二维码
     */
    public void showQrCode(){
        //加载QRCode到view
        card.setShowQRCode(true);
        qrCodeImage.setVisibility(VISIBLE);
        dropIcon.setText(R.string.icon_shoplist_filter_indicator_droped);
        // The tag holds the plain code of the last loaded image, so a match means the bitmap
        // already belongs to this card.
        String md5OfLastCode = (String) qrCodeImage.getTag();
        if(md5OfLastCode == null || !md5OfLastCode.equals(card.getCode())){
            loadQrCode(card.getCode());
        }
        //发送显示二维码事件
        SApplication.getInstance().postEvent(new CardShowQRCodeEvent(this));
        //通知卡片列表滚动事件，显示二维码
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200 ms delay lets the row lay out with the QR image visible. If its bottom
                // passes the parent's height, the list is asked to scroll by the overflow: bottom
                // 1300, height 1200 scrolls 100. A row the list has recycled within the delay has
                // no parent and asks for no scroll.
                if(getParent()==null)
                    return;
                int bottom=getBottom();
                int listHeight = ((View)getParent()).getHeight();
                if(bottom>listHeight){
                    SApplication.getInstance().postEvent(new CardListScrollEvent(bottom-listHeight));
                }
            }
        },200);//延迟200毫秒发送
    }
    /**
     * Clears the card's flag so a rebind keeps it collapsed; the image and tag stay for a quick
     * reopen.
     */
    private void hideQrCode(){
        card.setShowQRCode(false);
        qrCodeImage.setVisibility(GONE);
        dropIcon.setText(R.string.icon_shoplist_filter_indicator_undrop);
    }
    /**
     * Runs as a background task. Images are cached as files named from a hash of the code; one is
     * drawn at 500 by 500 with the launcher icon as logo only when absent, then decoded from the
     * file.
     */
    @Background
    public void loadQrCode(String qrCode) {
        if(qrCodeHeight == 0){
            qrCodeHeight = getResources().getDimensionPixelSize(R.dimen.card2_item_qrcode_height);
        }
        String qrCodePath = getQrCodePath(qrCode);
        if(!new File(qrCodePath).exists()){
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            QrCodeUtils.saveQrCodeToFile(qrCode, 500, 500, logo, qrCodePath);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(qrCodePath);
        qrCodeImage.setTag(qrCode);
        setQrCodeBitmap(bitmap);
    }
    @UiThread
    public void setQrCodeBitmap(Bitmap bitmap){
        qrCodeImage.setImageBitmap(bitmap);
    }
    /**
     * A given code always yields the same path, which lets loadQrCode reuse earlier files.
     */
    private String getQrCodePath(String qrCode){
        return AppUtils.getStoragePath(getContext()) + "/qrcode_" + HashUtils.hash(qrCode) + ".jpg";
    }

    /**
     * Subscribes while attached and unsubscribes on detach, so only attached rows react to QR
     * events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SApplication.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SApplication.getInstance().unregister(this);
    }

    /**
     * Posted by every showQrCode, this one's included; the identity check keeps the sender open
     * while each other attached row collapses and clears its card's flag.
     */
    public void onEvent(CardShowQRCodeEvent showQRCodeEvent){
        if(showQRCodeEvent.getQrCodeView()!=this){
            hideQrCode();
        }
    }
}
