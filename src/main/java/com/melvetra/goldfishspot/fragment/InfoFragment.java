/*
 * Hosts three pages, IndustryFragment, CalendarFragment and HotNewsFragment, in a ViewPager linked
 * to a TabLayout, with the pages held by the child fragment manager. onViewCreated first wires the
 * title bar's menu to this fragment and then builds the pages and titles. The right menu item
 * opens HotNewsCollectActivity, and hiding this fragment dismisses ReminderPopup.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.activity.HotNewsCollectActivity;
import com.melvetra.goldfishspot.adapter.TabPagerAdapter;
import com.melvetra.goldfishspot.base.BaseFragment;
import com.melvetra.goldfishspot.ui.ReminderPopup;
import com.melvetra.goldfishspot.ui.Titlebar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Info资讯
 */
@ContentView(R.layout.fragment_info)
public class InfoFragment extends BaseFragment implements Titlebar.MenuClickListener {
    @ViewInject(R.id.titleBar_info)
    private Titlebar titleBar;
    @ViewInject(R.id.tabInfo)
    private TabLayout tabLayout;
    @ViewInject(R.id.vpInfo)
    private ViewPager viewPager;
    private static final String LOG_TAG = InfoFragment.class.getSimpleName();
    private String[] tabTitleArray;
    private List<Fragment> pageFragments;
    private TabPagerAdapter pagerAdapter;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    //设置标题名字
    private List<String> tabTitles = new ArrayList<>();
    public boolean initialized = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
        setupTabs();
    }

    private void setupTabs() {
        pageFragments = new ArrayList<>();
        // Each page gets its own list position as its tab index, and the list order matches the
        // order of tabTitles below.
        pageFragments.add(IndustryFragment.newInstance(0));
        pageFragments.add(CalendarFragment.newInstance(1));
        pageFragments.add(HotNewsFragment.newInstance(2));
        tabTitleArray = new String[]{"市场快讯", "金融日历", "热点新闻"};
        tabTitles.add("市场快讯");
        tabTitles.add("金融日历");
        tabTitles.add("热点新闻");
        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getContext());
        pagerAdapter.setTitles(tabTitles); // Set tab titles.
        pagerAdapter.setFragments(pageFragments); // Set page fragments.
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and page swipes in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void bindListeners() {
        titleBar.setOnClickMenuListener(this);
    }

    @Override
    public void onMenuClick(View view) {
        // Only the right_menu id is handled; clicks from any other title bar view are ignored.
        switch (view.getId()) {
            case R.id.right_menu:
                startActivity(new Intent(getContext(), HotNewsCollectActivity.class));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding has an effect; becoming visible again does not reshow the popup.
        if (hidden) {
            ReminderPopup.dismiss();
        }
    }
}
