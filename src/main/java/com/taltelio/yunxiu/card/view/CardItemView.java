/*
 * Shows one Card as a list row: title, description, validity range, code, item names and a status
 * label. The constructor sets padding, background and the two code colours. AndroidAnnotations
 * inflates item_card and binds the views. bindCard runs from both setCard and onAfterViews, and
 * does nothing until both the card and the views exist, so either call may come first.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Card;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_card)
public class CardItemView extends RelativeLayout {

    @ViewById
    View topView;
    @ViewById
    View stripView;
    @ViewById
    TextView titleText;
    @ViewById
    TextView descriptionText;
    @ViewById
    TextView validityText;
    @ViewById
    TextView codeText;
    @ViewById
    TextView colorText;
    @ViewById
    TextView itemNamesText;
    @ViewById
    TextView statusText;

    /**
     * The card currently shown, or null before setCard.
     */
    Card card;

    public CardItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Bottom padding in pixels puts space between stacked cards. AbsListView params let the
        // row sit in a ListView.
        int padding20 = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);//要使用px
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        setPadding(0, 0, 0, padding20);
        setLayoutParams(lp);
        setBackgroundResource(R.drawable.bg_carditem);
        availableColor = getResources().getColor(R.color.card_available);
        unavailableColor = getResources().getColor(R.color.card_unavailable);
    }

    /**
     * Code and colour text use these colours, chosen by whether the card status is 1.
     */
    int availableColor;
    int unavailableColor;

    @AfterViews
    public void onAfterViews() {
        // Fake bold draws the title as bold text without needing a bold font.
        titleText.getPaint().setFakeBoldText(true);
        bindCard();
    }

    public void setCard(Card card) {
        this.card = card;
        bindCard();
    }

    private void bindCard() {
        // A null titleText means the views are not bound yet, so the later onAfterViews call does
        // the binding.
        if (card != null && titleText != null) {
            itemNamesText.setText(card.getItemNames());
            itemNamesText.setVisibility(TextUtils.isEmpty(card.getItemNames()) ? GONE : VISIBLE);
            titleText.setText(card.getTitle());
            descriptionText.setText(card.getDescription());
            Date start = new Date(card.getStartDate());
            Date end = new Date(card.getEndDate());
            // The validity line joins the start and end dates, each formatted as yyyy.MM.dd, with
            // a hyphen between them.
            validityText.setText("有效期:" + com.renrevan.plib.util.DateUtils.date2Str("yyyy.MM.dd", start) + "-" + com.renrevan.plib.util.DateUtils.date2Str("yyyy.MM.dd", end));
            codeText.setText(card.getCode());
            Bitmap bitmap = null;
            // Status 1 gets the red strip and available colours. Every other status gets grey.
            if (card.getStatus() == 1) {
                //正常
                stripView.setBackgroundResource(R.drawable.bg_carditem_redtop);
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_card_top_red_repeat);
                codeText.setTextColor(availableColor);
                codeText.setBackgroundResource(R.drawable.bg_carditem_code_available);
                colorText.setTextColor(availableColor);
                stripView.setBackgroundResource(R.drawable.bg_carditem_redtop);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_card_top_grey_repeat);
                codeText.setTextColor(unavailableColor);
                codeText.setBackgroundResource(R.drawable.bg_carditem_code_unavailable);
                colorText.setTextColor(unavailableColor);
                stripView.setBackgroundResource(R.drawable.bg_carditem_greytop);
            }
            // The decoded strip bitmap repeats only horizontally across topView.
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            bd.setTileModeX(Shader.TileMode.REPEAT);
            bd.setDither(true);
            topView.setBackgroundDrawable(bd);
            // Setting topView's height to the bitmap height makes one tile row fill the strip
            // exactly.
            topView.getLayoutParams().height = bitmap.getHeight();
            // Status 1 clears the label, and statuses 2 to 4 show expired, used and voided. Any
            // other value leaves the label as it was.
            switch (card.getStatus()) {
                case 1:
                    statusText.setText("");
                    break;
                case 2:
                    statusText.setText("已过期");
                    break;
                case 3:
                    statusText.setText("已使用");
                    break;
                case 4:
                    statusText.setText("已作废");
                    break;
            }
        }
    }


}
