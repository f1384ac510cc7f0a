/*
 * Shows a list of pages in a ViewPager, with a row of dot indicators laid over the bottom, and can
 * turn pages automatically on the main thread. setPages copies the data and installs a fresh
 * adapter that builds every page through a holder from the creator. setPageIndicator builds one
 * dot per data item, so the dots are rebuilt whenever setPages runs with indicators already set.
 * Page changes update the dots first and are then passed on to the optional external listener.
 * Auto-turning is a Runnable that reposts itself on a main-looper Handler, guarded by mTurning.
 */
package com.weldano.sunmobile.utils.widget.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldano.sunmobile.utils.widget.convenientbanner.holder.CBViewHolderCreator;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.Holder;
import com.weldano.sunmobile.utils.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播：ViewPager + 底部圆点指示器，可自动翻页
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    /**
     * One dot per page, in page order. Rebuilt by setPageIndicator.
     */
    private final List<ImageView> mPointViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    /**
     * Kept so setPages can rebuild the dots for a new page count. Index 0 is the unselected
     * drawable, index 1 the selected one.
     */
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private long mTurningTime;
    private boolean mTurning;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            // Stops without reposting once turning is off or there is at most one page.
            if (mTurning && mDatas.size() > 1) {
                // Wraps from the last page to page 0: with 3 pages, page 2 becomes (2 + 1) % 3 =
                // 0. The task then reschedules itself after mTurningTime.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
                mHandler.postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A 10dp default gap between the indicator row and the bottom edge, converted to pixels.
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(mIndicatorLayout, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots are updated before the external listener runs.
                updateIndicator(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        // The list is copied so later changes to the caller's list don't change the adapter's
        // count. A null list becomes an empty one.
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        // A new adapter instance makes the pager drop its old pages and build pages for the new
        // data.
        mViewPager.setAdapter(new BannerAdapter());
        // The dot count follows mDatas.size(), so dots set up before the data are rebuilt here.
        if (mIndicatorIds != null) {
            setPageIndicator(mIndicatorIds);
        }
        return this;
    }

    /**
     * @param pageIndicatorId 两个drawable：未选中、选中
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        // Uses 4dp spacing between dots and keeps the current bottom margin, which starts at 10dp.
        return setPageIndicator(pageIndicatorId, margin, ((LayoutParams) mIndicatorLayout.getLayoutParams()).bottomMargin);
    }

    /**
     * @param pageIndicatorId 两个drawable：未选中、选中
     * @param pointMargin     圆点左右间距(px)
     * @param bottomMargin    指示器距底部距离(px)
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId, int pointMargin, int bottomMargin) {
        mIndicatorIds = pageIndicatorId;
        mIndicatorLayout.removeAllViews();
        mPointViews.clear();
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        mIndicatorLayout.setLayoutParams(lp);
        // With no array, or fewer than two drawables, the old dots stay removed and none are
        // added.
        if (pageIndicatorId == null || pageIndicatorId.length < 2) {
            return this;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            plp.leftMargin = pointMargin / 2;
            plp.rightMargin = pointMargin / 2;
            mIndicatorLayout.addView(point, plp);
            mPointViews.add(point);
        }
        // Marks the pager's current page as selected right away.
        updateIndicator(mViewPager.getCurrentItem());
        return this;
    }

    private void updateIndicator(int position) {
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            // Only the dot at the given position shows the selected drawable. Every other dot
            // shows the unselected one.
            mPointViews.get(i).setImageResource(i == position ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    /** 开始自动翻页，间隔 autoTurningTime 毫秒 */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removing any pending task first keeps a second call from leaving two tasks posting side
        // by side.
        stopTurning();
        mTurningTime = autoTurningTime;
        mTurning = true;
        // The first turn waits a full interval.
        mHandler.postDelayed(mTurningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurningTask);
    }

    public void setcurrentitem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending turn so the Handler stops running the task for a detached view.
        // mTurning is left as it is.
        mHandler.removeCallbacks(mTurningTask);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per data item with no extra pages for looping. Wrap-around comes only from
            // the modulo in mTurningTask.
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // Every page that is built gets a new holder and view. Nothing is recycled, and
            // destroyItem only removes the view.
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            // The click reports the page index captured when the page was built.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
