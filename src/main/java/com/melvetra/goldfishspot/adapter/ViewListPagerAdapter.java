/*
 * Pages through a fixed list of prebuilt views, adding each view to the pager when its page is
 * created and removing it when the page is destroyed. getItemPosition always returns
 * POSITION_NONE, so every data change makes the pager rebuild all of its pages.
 */
package com.melvetra.goldfishspot.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public ViewListPagerAdapter(Context context, List<View> list){
        this.context =context;
        views =list;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so any parent still holding this view is emptied before
        // the view is added. Emptying it also removes that parent's other children.
        ViewGroup vp= (ViewGroup) views.get(position).getParent();
        if (vp!=null){
            vp.removeAllViews();
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override

    public int getCount() {
        return  views.size();

    }

    @Override

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
