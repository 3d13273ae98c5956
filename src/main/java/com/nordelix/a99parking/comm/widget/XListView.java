/*
 * ListView with a pull-down header and a footer that loads more when pulled up or clicked.
 * onTouchEvent tracks the raw Y of each move: at the top it grows the header container's height,
 * and at the bottom, when load-more is enabled, it grows the footer's bottom margin, both scaled
 * down by OFFSET_RADIO. On release, a header taller than its content starts a refresh and a footer
 * margin over PULL_LOAD_MORE_DELTA starts a load, each reported through IXListViewListener. The
 * caller must then call stopRefresh or stopLoadMore to return the list to normal.
 */
package com.nordelix.a99parking.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;

/**
 * 支持下拉刷新、上拉（或点击底部）加载更多的ListView
 */
public class XListView extends ListView {

	/**
	 * Shared by header and footer: NORMAL shows the idle hint, READY shows that releasing will
	 * trigger the action, and LOADING shows the progress bar.
	 */
	private final static int STATE_NORMAL = 0;
	private final static int STATE_READY = 1;
	private final static int STATE_LOADING = 2;

	/**
	 * Example: a finger drag of 90 px changes the header height by 90 / 1.8 = 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f; // 拖动距离与头部/底部伸出距离之比
	private final static int PULL_LOAD_MORE_DELTA = 50; // 上拉超过50px松开时加载更多

	/**
	 * -1 means no gesture is being tracked, so onTouchEvent takes the Y of the next event as its
	 * starting point.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// 头部：外层容器的高度随下拉改变，内容固定高度贴底
	private LinearLayout mHeaderContainer;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintTextView;
	private TextView mHeaderTimeView;
	/**
	 * Height of the header content from its layout. The visible height must exceed it to arm a
	 * refresh, and while refreshing the header is held at exactly this height.
	 */
	private int mHeaderViewHeight;
	/**
	 * True from a release-triggered refresh until stopRefresh; while it is set, drags leave the
	 * header state at LOADING.
	 */
	private boolean mPullRefreshing = false;

	// 底部
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad;
	/**
	 * True while a load is in progress; it blocks another startLoadMore until stopLoadMore.
	 */
	private boolean mPullLoading;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderContainer = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		RelativeLayout headerContent = (RelativeLayout) mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderViewHeight = headerContent.getLayoutParams().height;
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintTextView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		LinearLayout header = new LinearLayout(context);
		// The container starts at height 0 inside a plain LinearLayout wrapper, so the header
		// stays hidden until pulled, and setHeaderVisibleHeight can cast its params to
		// LinearLayout.LayoutParams.
		header.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		addFooterView(footer);
		// Load-more starts off: the footer content stays hidden and unclickable until the caller
		// enables it.
		setPullLoadEnable(false);
	}

	/**
	 * 开启或关闭加载更多，开启后点击底部也可加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		} else {
			// Enabling clears any pending loading flag, so the footer starts in NORMAL and accepts
			// clicks.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	// 停止刷新，收起头部
	public void stopRefresh() {
		// Does nothing when no refresh is running, so repeated calls have no effect.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	// 停止加载更多
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	// 设置上次刷新时间
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// Guard so that a click and a release, or repeated clicks, start only one load until
		// stopLoadMore.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		// Clamped at 0 so an upward drag cannot give a negative height; for example, a height of
		// 20 with a delta of -35 gives 0.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			// Example: with 60 px header content, a visible height of 61 shows READY, and 60 or
			// less shows NORMAL.
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps position 0 selected so the list does not scroll away while the header grows.
		setSelection(0); // 保持在顶部
	}

	// 松开后头部回到刷新高度（刷新中）或完全收起
	private void resetHeaderHeight() {
		setHeaderVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		// The arrow turns 180 degrees in READY to signal that releasing will refresh.
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		if (state == STATE_NORMAL) {
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_normal);
		} else if (state == STATE_READY) {
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_ready);
		} else {
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_loading);
		}
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		// Clamped at 0 in the same way as the header height.
		lp.bottomMargin = Math.max(margin, 0);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		setFooterBottomMargin(getFooterBottomMargin() + (int) delta);
		if (!mPullLoading) {
			// Example: a margin of 51 against the threshold of 50 shows READY, and a margin of
			// exactly 50 shows NORMAL.
			setFooterState(getFooterBottomMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	private void setFooterState(int state) {
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mFooterHintView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		// LOADING hides the hint, so only the READY and NORMAL texts are ever needed.
		mFooterHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When a gesture has ended and no ACTION_DOWN has arrived since, the first event of any
		// kind supplies the starting point.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins when both apply, as on a short list showing its first and
			// last rows at once; the header moves only when it is already open or the drag goes
			// downward. In the footer branch, for example, a deltaY of -36 adds 36 / 1.8 = 20 to
			// the margin.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉，拉出头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉，拉出底部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Any action other than down and move, including UP and CANCEL, ends the gesture.
		default: // 松开
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// 下拉超过头部高度则刷新
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Runs whether or not a refresh started: a refreshing header settles at its
				// content height, and otherwise it collapses to 0.
				resetHeaderHeight();
			}
			if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1) {
				// 上拉超过一定距离则加载更多
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				// The footer margin always snaps back to 0; the footer state, not its stretch,
				// shows that a load is running.
				setFooterBottomMargin(0);
			}
			break;
		}
		// The event is always passed on, so normal list scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
