/*
 * A ListView with a pull-down header and a load-more footer. A refresh is tracked only for a drag
 * that starts with the header visible. Releasing after more than PULL_DISTANCE pixels calls the
 * refresh listener, and coming to rest on the last position calls the load listener. Each call
 * sets a busy flag that blocks repeats until the owner calls onRefreshComplete or onLoadComplete.
 * setResultSize decides whether further loads are allowed.
 */
package com.zalvetia.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表 (头部 pull_to_refresh_header, 底部 listview_footer)
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PULL_DISTANCE = 100;// 下拉多远松开后刷新
	private static final int PAGE_SIZE = 10;// 一页的条数, 少于此数说明已全部加载

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private TextView tip, more;
	private ProgressBar refreshing, loading;
	/**
	 * -1 marks a gesture that did not start at the top, so no pull is tracked.
	 */
	private float startY = -1;
	private boolean isRefreshing, isLoading, loadFull;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.pull_to_refresh_header, null);
		tip = (TextView) header.findViewById(R.id.lvHeaderTipsTv);
		refreshing = (ProgressBar) header.findViewById(R.id.lvHeaderProgressBar);
		View footer = inflater.inflate(R.layout.listview_footer, null);
		more = (TextView) footer.findViewById(R.id.more);
		loading = (ProgressBar) footer.findViewById(R.id.loading);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
		// Puts the header into its idle state: the tip text is set and the spinner is hidden.
		onRefreshComplete();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Position 0 is the header, so a pull counts only when the list is scrolled fully to
			// the top at touch-down.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY >= 0 && !isRefreshing) {
				tip.setText(ev.getY() - startY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// For example, touch-down at y 40 and release at y 160 gives 120, which is more than
			// 100, so a refresh starts; a release at y 130 gives 90 and does nothing.
			if (startY >= 0 && !isRefreshing && ev.getY() - startY > PULL_DISTANCE && onRefreshListener != null) {
				isRefreshing = true;
				tip.setText("正在刷新...");
				refreshing.setVisibility(View.VISIBLE);
				onRefreshListener.onRefresh();
			}
			startY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !isLoading && !loadFull && onLoadListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			isLoading = true;
			more.setText("正在加载...");
			loading.setVisibility(View.VISIBLE);
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		tip.setText("下拉刷新");
		refreshing.setVisibility(View.GONE);
	}

	public void onLoadComplete() {
		isLoading = false;
		loading.setVisibility(View.GONE);
	}

	/**
	 * 根据本次加载的条数显示底部状态
	 */
	public void setResultSize(int resultSize) {
		// Fewer rows than a page means the end was reached. A result of 7 blocks further loads, 10
		// allows them, and 0 both blocks them and shows the empty text.
		loadFull = resultSize < PAGE_SIZE;
		if (resultSize == 0) {
			more.setText("暂无数据");
		} else {
			more.setText(loadFull ? "已加载全部" : "上拉加载更多");
		}
	}
}
