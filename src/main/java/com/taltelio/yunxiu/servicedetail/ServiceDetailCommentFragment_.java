/*
 * Adds view binding and click wiring to ServiceDetailCommentFragment for the
 * fragment_servicedetail_comment layout. onCreate temporarily installs this fragment's own
 * notifier so that init_ registers the fragment as its listener. onCreateView keeps the root view
 * in contentView_, which findViewById searches. onViewCreated fires the notifier, which calls
 * onViewChanged. That method assigns the view fields, attaches the four click handlers and then
 * runs callBusinessAfterView and setTopBar. The nested builder creates instances with an arguments
 * bundle.
 */
package com.taltelio.yunxiu.servicedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceDetailCommentFragment_
    extends ServiceDetailCommentFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier that holds this fragment as its only registered listener, so notifying it
     * reaches onViewChanged here and nowhere else.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the fragment's layout, set in onCreateView and cleared in onDestroyView. While it is
     * null, findViewById finds nothing.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this one is swapped in around
        // init_ and the previous one is restored afterwards. Without the swap, the fragment would
        // be registered on an unrelated notifier and onViewChanged would never run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no tree to search, so every lookup
        // returns null instead of reaching stale views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence. The layout is inflated only when the
        // superclass returns null, with attachToRoot false because the fragment framework attaches
        // the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_servicedetail_comment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes findViewById return null between view teardown and the next
        // onCreateView.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass's onViewCreated, when contentView_ is already set, so the
        // lookups in onViewChanged resolve against the new view tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ServiceDetailCommentFragment_ .FragmentBuilder_ builder() {
        return new ServiceDetailCommentFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's widget type. An id missing from the layout leaves
        // that field null.
        layoutServiceItem = ((LinearLayout) hasViews.findViewById(R.id.layoutServiceItem));
        layoutOtherParts = ((LinearLayout) hasViews.findViewById(R.id.layoutOtherParts));
        textViewAddress = ((TextView) hasViews.findViewById(R.id.textViewAddress));
        imageViewMap = ((ImageView) hasViews.findViewById(R.id.imageViewMap));
        layoutPay = ((RelativeLayout) hasViews.findViewById(R.id.layoutPay));
        textViewShop = ((TextView) hasViews.findViewById(R.id.textViewShop));
        layoutCallBoss = ((RelativeLayout) hasViews.findViewById(R.id.layoutCallBoss));
        layoutRealPay = ((RelativeLayout) hasViews.findViewById(R.id.layoutRealPay));
        layoutComment = ((RelativeLayout) hasViews.findViewById(R.id.layoutComment));
        textRealAmount = ((TextView) hasViews.findViewById(R.id.textRealAmount));
        editTextComment = ((EditText) hasViews.findViewById(R.id.editTextComment));
        layoutAddition = ((LinearLayout) hasViews.findViewById(R.id.layoutAddition));
        layoutCommentAll = ((RelativeLayout) hasViews.findViewById(R.id.layoutCommentAll));
        layoutPic = ((LinearLayout) hasViews.findViewById(R.id.layoutPic));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        textAmount = ((TextView) hasViews.findViewById(R.id.textAmount));
        rateBar = ((RatingBar) hasViews.findViewById(R.id.rateBar));
        textViewStatus = ((TextView) hasViews.findViewById(R.id.textViewStatus));
        layoutParts = ((LinearLayout) hasViews.findViewById(R.id.layoutParts));
        textViewTimeDescribe = ((TextView) hasViews.findViewById(R.id.textViewTimeDescribe));
        textViewStatusTime = ((TextView) hasViews.findViewById(R.id.textViewStatusTime));
        {
            // The send and camera buttons are not kept in fields. Their click handlers are
            // attached only when the id exists in the tree.
            View view = hasViews.findViewById(R.id.btnSend);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ServiceDetailCommentFragment_ .this.btnSend();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnCamera);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ServiceDetailCommentFragment_ .this.btnCamera();
                    }
                }
                );
            }
        }
        // These two handlers reuse the fields just assigned above and are skipped when the layout
        // lacks the view.
        if (imageViewMap!= null) {
            imageViewMap.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ServiceDetailCommentFragment_ .this.imageViewMap();
                }
            }
            );
        }
        if (layoutCallBoss!= null) {
            layoutCallBoss.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ServiceDetailCommentFragment_ .this.layoutCallBoss();
                }
            }
            );
        }
        // Called last, once every field and handler is in place, so both methods can rely on the
        // bound views.
        callBusinessAfterView();
        setTopBar();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ServiceDetailCommentFragment_ .FragmentBuilder_, ServiceDetailCommentFragment>
    {


        @Override
        public ServiceDetailCommentFragment build() {
            // Creates this subclass rather than the base type, so the binding lifecycle above
            // applies. The arguments collected by the builder are attached before the fragment is
            // returned.
            ServiceDetailCommentFragment_ fragment_ = new ServiceDetailCommentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
