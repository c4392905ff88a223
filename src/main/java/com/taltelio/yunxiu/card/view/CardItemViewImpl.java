/*
 * Builds a ready-to-use CardItemView2: build constructs the row and calls onFinishInflate, which
 * inflates item_card2 into it once and fires the notifier, whose callback onViewChanged copies the
 * child views into the parent's fields, hooks the QR toggle click and calls init. Two overrides
 * move work across threads: loadQrCode runs the parent's loader on BackgroundExecutor and
 * setQrCodeBitmap posts the parent's version to a main-looper Handler.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.view.IconView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardItemViewImpl
    extends CardItemView2
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public CardItemViewImpl(Context context) {
        super(context);
        init_();
    }

    public static CardItemView2 build(Context context) {
        CardItemViewImpl instance = new CardItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_card2, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this row's notifier in just long enough to register the listener with it, then
        // restores the previous one, so the registration lands only on this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids differ from field names, for example textViewTitle feeds titleView; init runs last
        // because it reads titleView.
        titleView = ((TextView) hasViews.findViewById(R.id.textViewTitle));
        descriptionView = ((TextView) hasViews.findViewById(R.id.textViewDescribe));
        availableDateView = ((TextView) hasViews.findViewById(R.id.textViewAvailableDate));
        codeView = ((TextView) hasViews.findViewById(R.id.textViewCode));
        typeView = ((TextView) hasViews.findViewById(R.id.textViewType));
        headerLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutHeader));
        statusImage = ((ImageView) hasViews.findViewById(R.id.imageViewStatue));
        qrCodeImage = ((ImageView) hasViews.findViewById(R.id.imageViewQRCode));
        dropIcon = ((IconView) hasViews.findViewById(R.id.iconViewDrop));
        {
            // Taps anywhere on layoutShowQRCode toggle the QR code; if the layout lacks that id,
            // no click is hooked.
            View view = hasViews.findViewById(R.id.layoutShowQRCode);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CardItemViewImpl.this.toggleQrCode();
                    }

                });
            }
        }
        init();
    }

    @Override
    public void setQrCodeBitmap(final Bitmap bitmap) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CardItemViewImpl.super.setQrCodeBitmap(bitmap);
            }

        }
        );
    }

    @Override
    public void loadQrCode(final String qrCode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CardItemViewImpl.super.loadQrCode(qrCode);
                } catch (Throwable e) {
                    // Any throwable from the load is handed to the default uncaught-exception
                    // handler instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
