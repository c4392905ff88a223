// Stand-in for the pull-to-refresh library's PullToRefreshBase: a vertical LinearLayout that wraps
// one refreshable view, keeps the pull Mode and the refresh State, and calls the listeners when a
// refresh starts (setRefreshing() or a drag past the threshold at the top or bottom) and when the
// State changes. Draws no header or indicator.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls start a refresh: from the start (down at the top), from the end (up at the
     * bottom), both, or none.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /**
     * A drag longer than this many dp, once the view cannot scroll further that way, is released
     * into a refresh.
     */
    private static final int PULL_THRESHOLD_DP = 64;

    private final T refreshableView;
    private final int touchSlop;
    private final float pullThreshold;

    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    /** Direction of the current pull or refresh; null before the first one. */
    private Mode direction;
    private boolean pulling;
    private float startY;

    private OnRefreshListener2<T> onRefreshListener;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Called once from the constructor, before the subclass's own fields are set.
     */
    protected abstract T createRefreshableView(Context context);

    /**
     * Children declared inside this view's layout tag go into the refreshable view (e.g. the one
     * content child of a ScrollView).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final State getState() {
        return state;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /**
     * Starts a refresh as a pull from the start would (from the end when only that is permitted).
     * Does nothing while refreshing or while the mode is DISABLED.
     */
    public final void setRefreshing() {
        if (state == State.REFRESHING) {
            return;
        }
        if (mode.permitsPullFromStart()) {
            refresh(Mode.PULL_FROM_START);
        } else if (mode.permitsPullFromEnd()) {
            refresh(Mode.PULL_FROM_END);
        }
    }

    public final void onRefreshComplete() {
        if (state == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taking the down event keeps the gesture coming here when no child takes it.
        return trackPull(event) || (event.getActionMasked() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED);
    }

    /**
     * Returns true while the gesture is a pull, so that it is taken from the refreshable view.
     */
    private boolean trackPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (state == State.REFRESHING) {
                    return false;
                }
                float dy = event.getY() - startY;
                if (!pulling) {
                    if (dy > touchSlop && mode.permitsPullFromStart() && !refreshableView.canScrollVertically(-1)) {
                        direction = Mode.PULL_FROM_START;
                    } else if (dy < -touchSlop && mode.permitsPullFromEnd() && !refreshableView.canScrollVertically(1)) {
                        direction = Mode.PULL_FROM_END;
                    } else {
                        return false;
                    }
                    pulling = true;
                }
                float distance = direction == Mode.PULL_FROM_START ? dy : -dy;
                setState(distance >= pullThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) {
                    return false;
                }
                pulling = false;
                if (state == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refresh(direction);
                } else {
                    setState(State.RESET);
                }
                return true;
            default:
                return false;
        }
    }

    private void refresh(Mode refreshDirection) {
        direction = refreshDirection;
        setState(State.REFRESHING);
        if (onRefreshListener != null) {
            if (refreshDirection == Mode.PULL_FROM_START) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, direction);
        }
    }
}
