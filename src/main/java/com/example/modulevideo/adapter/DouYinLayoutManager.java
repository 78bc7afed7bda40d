/*
 * A vertical pager layout for a RecyclerView: a PagerSnapHelper makes each fling settle on one
 * child, and the manager registers itself for child attach and detach events. The dy of the most
 * recent scroll step is kept in mDrift, and its sign gives the direction reported to
 * OnViewPagerListener when a child is released. When scrolling stops, the snapped child's position
 * is compared with curPos so that a page is reported as selected once per change.
 */
package com.example.modulevideo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class DouYinLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private RecyclerView recyclerView;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Holds the last dy requested in scrollVerticallyBy, not the distance actually consumed;
     * positive means moving toward later items, and zero counts as forward.
     */
    private int mDrift;//位移距离
    private OnViewPagerListener onViewPagerListener;

    /**
     * Adapter position last reported as selected when the list went idle; since it starts at 0,
     * settling on item 0 first reports nothing.
     */
    private int curPos = 0;

    public OnViewPagerListener getOnViewPagerListener() {
        return onViewPagerListener;
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        this.onViewPagerListener = onViewPagerListener;
    }

    public DouYinLayoutManager(Context context) {
        super(context);
        pagerSnapHelper = new PagerSnapHelper();
    }

    public DouYinLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        pagerSnapHelper = new PagerSnapHelper();//创建一个PagerSnapHelper对象，用于支持分块滑动
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        this.recyclerView = view;
        // Removing before adding keeps a repeated attach from registering this listener twice.
        recyclerView.removeOnChildAttachStateChangeListener(this);
        recyclerView.addOnChildAttachStateChangeListener(this);
        // Attaching the helper makes flings snap to whole children, so only one page rests on
        // screen.
        pagerSnapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        int childLayoutPosition = recyclerView.getChildLayoutPosition(view);
        Log.d("shao-", "onChildViewAttachedToWindow: " + childLayoutPosition);
        if (mDrift > 0) {//向下滚动
            if (onViewPagerListener != null) {
                // Fires only when a single scroll step equals this child's full height, so
                // ordinary drag steps of a few pixels never trigger it here; selection from drags
                // comes from onScrollStateChanged.
                if (Math.abs(mDrift) == view.getHeight()) {
                    onViewPagerListener.onPageSelected(true, view, childLayoutPosition);
                }
            }
        } else {//向上滚动
            if (onViewPagerListener != null) {
                if (Math.abs(mDrift) == view.getHeight()) {
                    onViewPagerListener.onPageSelected(false, view, childLayoutPosition);
                }
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        Log.d("shao-", "onChildViewDetachedFromWindow: " + recyclerView.getChildLayoutPosition(view));
        // Release is reported for every detached child, with direction taken only from the sign of
        // the last step.
        if (mDrift >= 0) {//正向上滑动（前面的滑动到后面的） drift：正数 意味着 手指在屏幕上 往上滑
            if (onViewPagerListener != null) {
                onViewPagerListener.onPageRelease(true, view);
            }
        } else {
            if (onViewPagerListener != null) {
                onViewPagerListener.onPageRelease(false, view);
            }

        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Once scrolling is idle, the snap view is the child the helper settled on, and its
            // layout position is the newly shown page.
            View view = pagerSnapHelper.findSnapView(this);
            int childLayoutPosition = recyclerView.getChildLayoutPosition(view);
            Log.d("shao-", "onScrollStateChanged: " + curPos + ":" + childLayoutPosition);
            // Reports only a real change of page, so settling back on the same item does nothing;
            // isNext is always false on this path.
            if (onViewPagerListener != null && curPos != childLayoutPosition) {
                onViewPagerListener.onPageSelected(false, view, childLayoutPosition);
                curPos = childLayoutPosition;
            }
        }
        super.onScrollStateChanged(state);
    }

    /**
     * Callbacks fired from the attach, detach and idle handlers above, all on the RecyclerView's
     * own event flow.
     */
    public interface OnViewPagerListener {
        /**
         * 释放。即将不可见。
         *
         * @param isNext true 代表下一个选中， false 代表上一个。
         * @param view   释放的view
         */
        void onPageRelease(boolean isNext, View view);
        /**
         * 选中了。即将可见。
         *
         * @param view     选中的view
         * @param position 当前是adapter 中的哪个item index。
         */
        void onPageSelected(boolean isNext, View view, int position);

    }
}
