/*
 * Builds a discover item view in code and wires it to its layout. The constructor registers the
 * view with its own notifier, and the first onFinishInflate inflates the item layout and fires
 * that notifier. This leads to onViewChanged, which looks up every child view, attaches the share,
 * comment, favourite and like click listeners, and then calls refresh. Each listener keeps a
 * reference back to this view and calls one of its action methods on a click.
 */
package com.taltelio.yunxiu.discover.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

public final class DiscoverItemView2 extends DiscoverItemView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private boolean inflated_ = false;

	private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

	public DiscoverItemView2(Context context) {
		super(context);
		init_();
	}

	/**
	 * Creating the view in code does not trigger onFinishInflate, so build calls it directly. That
	 * way the fields are bound and the listeners attached before the caller gets the instance.
	 */
	public static DiscoverItemView build(Context context) {
		DiscoverItemView2 instance = new DiscoverItemView2(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The inflated_ flag makes inflation and view binding happen once only, even if
		// onFinishInflate is called a second time. The call to super still runs on every call.
		if (!inflated_) {
			inflated_ = true;
			inflate(getContext(), R.layout.item_discover, this);
			viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
		}
		super.onFinishInflate();
	}

	/**
	 * The static current notifier is swapped for this view's own notifier just long enough to
	 * register this view as a listener. It is then put back, so the registration lands only on
	 * viewNotifier and other objects being set up are not affected.
	 */
	private void init_() {
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * findViewById returns null for an id that is not in the inflated layout. That is why each
	 * listener below is attached only when its layout was found.
	 */
	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		bannerImage = (CustomDraweeView) hasViews.findViewById(R.id.imageViewBanner);
		shopIcon = (CustomDraweeView) hasViews.findViewById(R.id.imageViewAvatar);
		titleText = (TextView) hasViews.findViewById(R.id.textViewTitle);
		shopNameText = (TextView) hasViews.findViewById(R.id.textViewShopName);
		noShopText = (TextView) hasViews.findViewById(R.id.textViewOfficalTag);
		favCountText = (TextView) hasViews.findViewById(R.id.textViewFavouriteCount);
		reviewCountText = (TextView) hasViews.findViewById(R.id.textViewCommentCount);
		thumbCountText = (TextView) hasViews.findViewById(R.id.textViewLikeCount);
		favLayout = (LinearLayout) hasViews.findViewById(R.id.layoutFavourite);
		commentLayout = (LinearLayout) hasViews.findViewById(R.id.layoutComment);
		shareLayout = (LinearLayout) hasViews.findViewById(R.id.layoutShare);
		thumbLayout = (LinearLayout) hasViews.findViewById(R.id.layoutLike);
		favIcon = (ImageView) hasViews.findViewById(R.id.imageViewFavourite);
		thumbIcon = (ImageView) hasViews.findViewById(R.id.imageViewLike);

		{
			View view = shareLayout;
			if (view != null) {
				view.setOnClickListener(new ShareClickListener(this));
			}
		}
		{
			View view = commentLayout;
			if (view != null) {
				view.setOnClickListener(new CommentClickListener(this));
			}
		}
		{
			View view = favLayout;
			if (view != null) {
				view.setOnClickListener(new FavouriteClickListener(this));
			}
		}
		{
			View view = thumbLayout;
			if (view != null) {
				view.setOnClickListener(new LikeClickListener(this));
			}
		}

		// Runs last, after every field above has been assigned, so refresh sees the bound views
		// rather than nulls.
		refresh();
	}

}
