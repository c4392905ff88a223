/*
 * Event object that carries the CardItemView2 whose QR code is to be shown.
 */
package com.taltelio.yunxiu.card.helper;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.card.view.CardItemView2;

public class CardShowQRCodeEvent extends PEvent {
    CardItemView2 qrCodeView;
    public CardShowQRCodeEvent( CardItemView2 qrCodeView) {
        this.qrCodeView = qrCodeView;
    }

    public CardItemView2 getQrCodeView() {
        return qrCodeView;
    }
}
