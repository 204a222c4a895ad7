/*
 * Opens the details screen for a tapped classroom entry. The entry's content URL, title and id go
 * along as intent extras keyed "url", "title" and "baseClassId".
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melvetra.goldfishspot.bean.BaseClassroom;

class ClassroomItemClickListener extends OnItemClickListener {
    final BaseClassroomActivity activity;

    ClassroomItemClickListener(BaseClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the activity's class adapter, and each item is cast to BaseClassroom,
        // so the adapter has to hold that type.
        Intent intent = new Intent(activity, BaseClassroomDetailsActivity.class);
        //传值到详情页面，并显示
        intent.putExtra("url", ((BaseClassroom) activity.classAdapter.getItem(position)).getContenUrl());
        intent.putExtra("title", ((BaseClassroom) activity.classAdapter.getItem(position)).getTitle());
        intent.putExtra("baseClassId", ((BaseClassroom) activity.classAdapter.getItem(position)).getId());
        activity.startActivity(intent);
    }
}
