// Stand-in for the design library's TabLayout (android.support.design.widget.TabLayout), on a framework
// HorizontalScrollView: a TextView tab per page title of the pager's adapter; tapping a tab selects its page, and
// a page change selects its tab. The design library's own needs a Theme.AppCompat theme, which the app does not
// use.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager viewPager;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tabs from the pager's adapter; a tap on a tab selects its page, and the pager's page changes select tabs. */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() != null) {
            setTabsFromPagerAdapter(viewPager.getAdapter());
        }
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        select(viewPager.getCurrentItem());
    }

    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        tabs.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClick(this, i));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /**
     * Marks the chosen tab only by its selected state and bold type; the design library's
     * TabLayout also draws a sliding indicator and scrolls the strip to bring the tab into view,
     * which this stub does not.
     */
    void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private static class TabClick implements View.OnClickListener {
        private final TabLayout tabLayout;
        private final int position;

        TabClick(TabLayout tabLayout, int position) {
            this.tabLayout = tabLayout;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            tabLayout.select(position);
            if (tabLayout.viewPager != null) {
                tabLayout.viewPager.setCurrentItem(position);
            }
        }
    }

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        /**
         * Empty in this stub, so the tabs do not follow a swipe while it is in progress; the
         * design library's listener moves its indicator and scroll position here.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.select(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
