/*
 * Shows a small drop-down menu with a collect row and a share row, kept as one cached popup per
 * context. Callers get it through getInstance, fill labels and icon with setCollectItem, register
 * an OnMoreItemClickListener and open it with showMenu. A tap on either row is passed to that
 * listener with the popup's content view, and the listener tells the rows apart by the target's
 * id.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;

/**
 * 收藏更多弹出框
 */
public class MoreMenuPopup extends PopupWindow implements View.OnClickListener{
    /**
     * One cached popup per context: a call from another screen builds a new one, so the popup of a
     * closed screen is not kept for the next.
     */
    private static MoreMenuPopup instance;
    private View contentView;

    private TextView collectTv;
    private ImageView collectIcon;
    private TextView shareTv;

    private LinearLayout collectLayout;
    private LinearLayout shareLayout;

    private OnMoreItemClickListener listener;

    /**
     * 获取单例
     * @param context 上下文
     * @return 单例
     */
    public static MoreMenuPopup getInstance(Context context){
        // Contexts are compared by identity through the inflated view's context. Asking twice with
        // the same Activity returns the cached popup, while a second Activity replaces it.
        if(instance == null || instance.contentView.getContext() != context){
            instance = new MoreMenuPopup(context);
        }
        return instance;
    }

    public MoreMenuPopup(Context context){
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_more, null);
        collectTv = (TextView) contentView.findViewById(R.id.tvMoreCollect);
        shareTv = (TextView) contentView.findViewById(R.id.tvMoreShare);

        shareLayout = (LinearLayout) contentView.findViewById(R.id.llMoreShare);
        collectLayout = (LinearLayout) contentView.findViewById(R.id.llMoreCollect);

        collectIcon = (ImageView) contentView.findViewById(R.id.ivMoreCollect);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside close the popup; the fully
        // transparent ColorDrawable below keeps the window background invisible.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        shareLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    /**
     * 显示菜单
     * @param anchor 参照物
     */
    public void showMenu(View anchor){
        if(!instance.isShowing()) {
            // The popup anchors to the anchor's parent, not the anchor itself, right-aligned with
            // no offset. It does nothing while the cached instance is showing, so repeated taps
            // don't stack windows.
            this.showAsDropDown((View) anchor.getParent(), 0, 0, Gravity.RIGHT);
        }
    }

    /**
     * 设置收藏与分享项
     */
    public void setCollectItem(String collectName, String shareName, int drawable){
        // Changes only text and icon; drawable is a drawable resource id.
        collectTv.setText(collectName);
        shareTv.setText(shareName);
        collectIcon.setImageResource(drawable);
    }

    public void setListener(OnMoreItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both rows forward the same arguments: the popup's content view and the tapped row. The
        // popup is not dismissed here, and a listener must be set before any tap.
        switch (view.getId()){
            case R.id.llMoreShare:
                listener.onMoreItemClick(contentView, view);
                break;
            case R.id.llMoreCollect:
                listener.onMoreItemClick(contentView, view);
                break;
            default:
                break;
        }
    }

    /**
     * In this callback, v is the popup's content view and target is the tapped row layout,
     * llMoreShare or llMoreCollect.
     */
    public interface OnMoreItemClickListener{
        void onMoreItemClick(View v, View target);
    }
}
