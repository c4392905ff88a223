/*
 * Backs a two-page pager of favourites, with page 0 a shop list and page 1 an article list, each a
 * pull-to-refresh list in the same layout with an empty placeholder. A page is inflated only the
 * first time it is requested, wired to its pull listener and data adapter, then kept in a field
 * and added back on later requests. Pulls post events through the listeners, and whoever handles
 * them calls the notify, refresh and show or hide empty methods here to push new data and end the
 * refresh. Those methods read the list fields, which stay null until the matching page has been
 * instantiated.
 */
package com.taltelio.yunxiu.favourite.helper;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.discover.helper.DiscoverAdapter;
import com.taltelio.yunxiu.shoplist.helper.ShopListAdapter;
import com.taltelio.yunxiu.view.EmptyView;

import java.util.List;

public class FavouritePagerAdapter extends PagerAdapter {

		/**
		 * 门店列表数据适配器
		 */
		ShopListAdapter shopAdapter;
		/**
		 * 文章列表数据适配器
		 */
		DiscoverAdapter discoverAdapter;

		/**
		 * 门店列表
		 */
		PullToRefreshListView shopListView;
		/**
		 * 文章列表
		 */
		PullToRefreshListView discoverListView;

		/**
		 * Placeholders are attached only by showShopEmpty or showDiscoverEmpty; a pull-down and
		 * the hide methods detach them again.
		 */
		EmptyView shopEmptyView;
		EmptyView discoverEmptyView;

		/**
		 * Root view of each page, reused when the pager asks for the page again.
		 */
		View shopPage;
		View discoverPage;


		/**
		 * Both list adapters are built here, so the notify methods can be called before any page
		 * exists.
		 */
		public FavouritePagerAdapter(List<ShopList.ShopV2> shops, List<DiscoverData.Discover> discovers) {
			shopAdapter = new ShopListAdapter(shops);
			discoverAdapter = new DiscoverAdapter(discovers);
		}

		@Override
		public int getCount() {
			// Two pages: position 0 is shops and 1 is articles, matching the switches below.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// A page is its own key because instantiateItem returns the root view itself.
			return view == o;
		}


		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			switch (position) {
				case 0:
					// Only the first request builds the page; later requests reuse shopPage, so
					// list state and listeners survive the page leaving the pager.
					if (shopListView == null) {
						view = shopPage = LayoutInflater.from(container.getContext()).inflate(R.layout.item_favourite_pager, null);
						shopListView = (PullToRefreshListView) view.findViewById(R.id.listView);
						shopListView.setMode(PullToRefreshBase.Mode.BOTH);
                        ListView listView=shopListView.getRefreshableView();
                        listView.setDividerHeight(0);
						shopListView.setOnRefreshListener(new ShopPullListener(FavouritePagerAdapter.this));
						shopListView.setAdapter(shopAdapter);
						shopEmptyView= (EmptyView) view.findViewById(R.id.emptyView);
						shopEmptyView.setText1("无收藏门店");
						shopEmptyView.setText2("您还没有收藏过门店");
						// Shows the refreshing state as soon as the page is built, so the list
						// starts in its loading form.
						shopListView.setRefreshing();
					}
					view = shopPage;
					break;
				case 1:
					if (discoverListView == null) {
						view = discoverPage = LayoutInflater.from(container.getContext()).inflate(R.layout.item_favourite_pager, null);
						discoverListView = (PullToRefreshListView) view.findViewById(R.id.listView);
						discoverListView.setMode(PullToRefreshBase.Mode.BOTH);
                        ListView refreshableView = discoverListView.getRefreshableView();
						// Article rows are separated by transparent gaps of the content padding
						// height, while the shop list has a divider height of zero.
						refreshableView.setDivider(new ColorDrawable(container.getResources().getColor(R.color.transparent)));
						refreshableView.setDividerHeight(container.getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding));
						discoverListView.setOnRefreshListener(new DiscoverPullListener(FavouritePagerAdapter.this));
						discoverListView.setAdapter(discoverAdapter);
						discoverEmptyView= (EmptyView) view.findViewById(R.id.emptyView);
						discoverEmptyView.setText1("无收藏资讯");
						discoverEmptyView.setText2("您还没有收藏过资讯");
						discoverListView.setRefreshing();
					}
					view = discoverPage;
					break;
			}
			// The cached page is added on every request, so destroyItem has to remove it first;
			// adding a view that still has a parent throws.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the page; the views and fields stay, so instantiateItem can put the
			// same page back.
			switch (position) {
				case 0:
					container.removeView(shopPage);
					break;
				case 1:
					container.removeView(discoverPage);
					break;
			}
		}

		public void notifyAllAdapters() {
			shopAdapter.notifyDataSetChanged();
			discoverAdapter.notifyDataSetChanged();
		}

		public void notifyShopAdapter() {
			shopAdapter.notifyDataSetChanged();
		}

		public void notifyDiscoverAdapter() {
			discoverAdapter.notifyDataSetChanged();
		}

		/**
		 * 设置门店列表下拉刷新列表状态
		 *
		 * @param hasMore 是否有下一页
		 */
		public void refreshShopList(final boolean hasMore) {
			// Ends the refresh 500 ms later on the list's UI thread through ShopRefreshTask;
			// shopListView is read without a check, so the shop page must exist already.
			shopListView.postDelayed(new ShopRefreshTask(FavouritePagerAdapter.this, hasMore), 500);
		}

		/**
		 * 设置文章列表下拉刷新列表状态
		 *
		 * @param hasMore 是否有下一页
		 */
		public void refreshDiscoverList(final boolean hasMore) {
			// Skipped while the article page has not been built; otherwise the refresh ends 200 ms
			// later through DiscoverRefreshTask.
			if(discoverListView!=null)
				discoverListView.postDelayed(new DiscoverRefreshTask(FavouritePagerAdapter.this, hasMore), 200);
		}

		public void showShopEmpty()
		{
			// The show and hide methods read the list fields unchecked, so each needs its page
			// instantiated; with an empty view set, the ListView shows the placeholder only while
			// its adapter has no rows.
			shopListView.getRefreshableView().setEmptyView(shopEmptyView);
		}

		public void showDiscoverEmpty()
		{
			discoverListView.getRefreshableView().setEmptyView(discoverEmptyView);
		}

		public void hideShopEmpty()
		{
			shopListView.getRefreshableView().setEmptyView(null);
		}

		public void hideDiscoverEmpty()
		{
			discoverListView.getRefreshableView().setEmptyView(null);
		}
	}
