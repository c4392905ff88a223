/*
 * Subclass of UserCenterFragment that wires its views through the AndroidAnnotations view-change
 * mechanism. onCreate makes this instance's notifier current and registers the fragment on it.
 * onCreateView keeps the root view in contentView_. onViewCreated then fires the notifier, which
 * calls onViewChanged. That method looks up each view by id, attaches click listeners that forward
 * to same-named superclass methods, and finally runs afterViews. findViewById answers only between
 * onCreateView and onDestroyView, and the nested builder creates instances with their arguments
 * already attached.
 */
package com.taltelio.yunxiu.drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserCenterFragment_
    extends UserCenterFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: init_ registers the fragment on it during onCreate, and
     * onViewCreated fires it once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView; it is null before that and after onDestroyView, and
     * findViewById depends on it.
     */
    private View contentView_;

    public UserCenterFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Makes this instance's notifier the current one while init_ and super.onCreate run, so
        // registrations made then, including init_'s own, land on it; the previously current
        // notifier is kept and put back once super.onCreate returns.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public View findViewById(int id)
    {
        // Lookups search only this fragment's own root, so with no root yet every id resolves to
        // null and onViewChanged would leave its fields null and attach no listeners.
        if (contentView_ == null)
        {
            return null;
        } else
        {
            return contentView_.findViewById(id);
        }
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The superclass gets the first chance to supply the root; only when it returns null is
        // fragment_usercenter inflated, with attachToRoot false because the fragment framework
        // adds the returned view to the container itself.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
        {
            contentView_ = layoutinflater.inflate(R.layout.fragment_usercenter, viewgroup, false);
        }
        return contentView_;
    }

    public void onDestroyView()
    {
        // Cleared so later findViewById calls return null instead of searching a destroyed
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle bundle)
    {
        // Registers on whichever notifier is current, and onCreate has just made that
        // onViewChangedNotifier_, so this fragment receives its notifyViewChanged call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged with this fragment as the view source; contentView_ is already
        // set by onCreateView at this point.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Any lookup may give null when the id is absent from the layout; fields are assigned
        // regardless, while click listeners below are attached only to non-null views.
        layoutAbout = (RelativeLayout)hasviews.findViewById(R.id.layoutAbout);
        layoutService = (RelativeLayout)hasviews.findViewById(R.id.layoutService);
        imageViewPreorderUnread = (ImageView)hasviews.findViewById(R.id.imageViewPreorderUnread);
        imageViewCardUnread = (ImageView)hasviews.findViewById(R.id.imageViewCardUnread);
        textViewDefaultCar = (TextView)hasviews.findViewById(R.id.textViewDefaultCar);
        layoutExit = (RelativeLayout)hasviews.findViewById(R.id.layoutExit);
        layoutChange = (RelativeLayout)hasviews.findViewById(R.id.layoutChange);
        imageViewServiceUnread = (ImageView)hasviews.findViewById(R.id.imageViewServiceUnread);
        layoutHistory = (RelativeLayout)hasviews.findViewById(R.id.layoutHistory);
        layoutInvitation = (RelativeLayout)hasviews.findViewById(R.id.layoutInvitation);
        layoutGarage = (RelativeLayout)hasviews.findViewById(R.id.layoutGarage);
        textViewInviteInviteBrief = (TextView)hasviews.findViewById(R.id.textViewInviteInviteBrief);
        textViewPhone = (TextView)hasviews.findViewById(R.id.textViewPhone);
        layoutFeedback = (RelativeLayout)hasviews.findViewById(R.id.layoutFeedback);
        btnLogin = (TextView)hasviews.findViewById(R.id.btnLogin);
        layoutCard = (RelativeLayout)hasviews.findViewById(R.id.layoutCard);
        if (layoutCard != null)
        {
            layoutCard.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutCard();
                }

            });
        }
        if (layoutAbout != null)
        {
            layoutAbout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutAbout();
                }

            });
        }
        if (layoutFeedback != null)
        {
            layoutFeedback.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutFeedback();
                }

            });
        }
        // The pre-order row is not kept in a field; it is looked up only to attach its click
        // listener.
        View layoutPreOrderView = hasviews.findViewById(R.id.layoutPreOrder);
        if (layoutPreOrderView != null)
        {
            layoutPreOrderView.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutPreOrder();
                }

            });
        }
        if (btnLogin != null)
        {
            btnLogin.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    btnLogin();
                }

            });
        }
        if (layoutHistory != null)
        {
            layoutHistory.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutHistory();
                }

            });
        }
        if (layoutExit != null)
        {
            layoutExit.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutExit();
                }

            });
        }
        if (layoutChange != null)
        {
            layoutChange.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutChange();
                }

            });
        }
        if (layoutGarage != null)
        {
            layoutGarage.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutGarage();
                }

            });
        }
        if (layoutInvitation != null)
        {
            layoutInvitation.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutInvitation();
                }

            });
        }
        if (layoutService != null)
        {
            layoutService.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    layoutService();
                }

            });
        }
        // Runs last, so afterViews sees every field bound and every available listener attached.
        afterViews();
    }

    /**
     * Its build returns this subclass rather than the plain parent, with the builder's collected
     * arguments set before the fragment is handed out.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UserCenterFragment>
    {

        public UserCenterFragment build()
        {
            UserCenterFragment_ usercenterfragment_ = new UserCenterFragment_();
            usercenterfragment_.setArguments(args);
            return usercenterfragment_;
        }

    }

}
