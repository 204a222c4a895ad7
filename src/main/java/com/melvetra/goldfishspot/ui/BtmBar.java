/*
 * Bottom bar with five tabs, inflated from btm_bar. A tap on a tab container stores that tab's
 * index, redraws every icon and reports the index to the listener. Each icon is tagged in
 * initViews with its index into the two icon arrays. updateIcons walks the view tree, recursing
 * into nested groups, and picks the selected or normal image by comparing that tag with the stored
 * index. onClick calls the listener without checking it, so a listener has to be set before the
 * first tap.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvetra.goldfishspot.R;

public class BtmBar extends LinearLayoutCompat implements View.OnClickListener {

    private RelativeLayout homeTab;
    private ImageView homeIcon;
    private RelativeLayout zxTab;
    private ImageView zxIcon;
    private RelativeLayout kfTab;
    private ImageView kfIcon;
    private RelativeLayout zbTab;
    private ImageView zbIcon;
    private RelativeLayout meTab;
    private ImageView meIcon;

    /**
     * Set through setOnSetTabSelectedListener and called with the tab index 0 to 4 on every tap.
     */
    OnTabSelectedListener listener;
    private Context context ;

    public static interface OnTabSelectedListener{
        void onTabSelected(int index);
    }


    /**
     * Starts at 0, but no icon is redrawn until setPres runs.
     */
    private int selectedIndex = 0;
    /**
     * Both arrays are indexed by the icon tags 0 to 4, in tab order home, zx, kf, zb, me.
     */
    private int[] normalIcons = {
            R.mipmap.ic_tabbar_hq_nor,
            R.mipmap.tabbar_nor_zx,
            R.mipmap.tabbar_nor_me,
            R.mipmap.tabbar_nor_zb,
            R.mipmap.tabbar_nor_me};
    private int[] selectedIcons = {
            R.mipmap.ic_tabbar_hq_pre,
            R.mipmap.tabbar_pre_zx,
            R.mipmap.tabbar_nor_me,
            R.mipmap.tabbar_pre_zb,
            R.mipmap.tabbar_pre_me};

    public BtmBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BtmBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BtmBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViews() {
        // Attaching to this makes the tab views descendants of the bar, which is where
        // findViewById and updateIcons look for them.
        LayoutInflater.from(context).inflate(R.layout.btm_bar,this,true);
        homeTab = (RelativeLayout) findViewById(R.id.home_rl);
        homeTab.setOnClickListener(this);
        homeIcon = (ImageView)findViewById(R.id.hq_iv);
        // Each tag is the icon's array index, read back by updateIcons, so tags must stay within 0
        // to 4.
        homeIcon.setTag(0);
        zxTab = (RelativeLayout) findViewById(R.id.zx_rl);
        zxTab.setOnClickListener(this);
        zxIcon = (ImageView)findViewById(R.id.zx_img);
        zxIcon.setTag(1);
        kfTab = (RelativeLayout) findViewById(R.id.kf_rl);
        kfTab.setOnClickListener(this);
        kfIcon = (ImageView) findViewById(R.id.kf_img);
        kfIcon.setTag(2);
        zbTab = (RelativeLayout) findViewById(R.id.zb_rl);
        zbTab.setOnClickListener(this);
        zbIcon = (ImageView)findViewById(R.id. zb_img);
        zbIcon.setTag(3);
        meTab = (RelativeLayout) findViewById(R.id.me_rl);
        meTab.setOnClickListener(this);
        meIcon = (ImageView) findViewById(R.id.me_img);
        meIcon.setTag(4);

    }

    @Override
    public void onClick(View v) {
        // The tapped view is a tab container, so its id identifies the tab.
        switch (v.getId()) {
            case R.id.home_rl:
                Log.i("BtmBar", "0");
                this.setPres(0);
                this.listener.onTabSelected(0);
                break;
            case R.id.zx_rl:
                this.setPres(1);
                this.listener.onTabSelected(1);
                break;
            case R.id.kf_rl:
                this.setPres(2);
                this.listener.onTabSelected(2);
                break;
            case R.id.zb_rl:
                this.setPres(3);
                this.listener.onTabSelected(3);
                break;
            case R.id.me_rl:
                this.setPres(4);
                this.listener.onTabSelected(4);
                break;
            default:
                break;
        }


    }

    /**
     * Public so callers can highlight a tab without notifying the listener.
     */
    public void setPres(int index) {
        this.selectedIndex = index;
        updateIcons(this);
    }

    /**
     * Recursion reaches icons nested inside the tab RelativeLayouts; every ImageView found must
     * carry an Integer tag.
     */
    public void updateIcons(ViewGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                updateIcons((ViewGroup) child);
            } else if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                int _index = (int)imageView.getTag();
                // Example: with selectedIndex 3, the zb icon gets selectedIcons[3] and the other
                // four get their normalIcons entries.
                if (_index == selectedIndex ) {
                    imageView.setImageResource(selectedIcons[_index]);
                } else {
                    imageView.setImageResource(normalIcons[_index]);
                }
            }
        }
    }
    public void setOnSetTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
