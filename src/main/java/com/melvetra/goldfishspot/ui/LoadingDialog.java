/*
 * Provides a modal loading dialog with a continuously rotating image, cached in one static field
 * so callers share one dialog per context. getInstance builds it for the given context. onCreate
 * inflates the layout, starts a rotation with a linear interpolator and sets the layout as
 * content. dismissLoading closes the cached dialog and clears the cache.
 */
package com.melvetra.goldfishspot.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.melvetra.goldfishspot.R;

public class LoadingDialog extends Dialog {
    private Context context = null;
    /**
     * This shared cache is read by getInstance and cleared by dismissLoading, and it keeps the
     * last context referenced until one of them replaces or clears it.
     */
    private static LoadingDialog instance = null;

    /**
     * Uses the AlertDialogStyle theme and keeps the context so getInstance can compare it by
     * identity.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.progress_dlg, null);
        ImageView loadingImg = (ImageView) view.findViewById(R.id.loading_iv);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        loadingImg.startAnimation(anim);
    }

    /**
     * One cached dialog per context: a call with another context, such as a later screen after the
     * dialog was closed with back, builds a new one for that screen.
     */
    public static LoadingDialog getInstance(Context context) {
        if(instance == null || instance.context != context){
            instance = new LoadingDialog(context);
        }
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(instance == null){
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is built here, when the dialog is first created for showing, so the
        // rotation starts with the window.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.progress_dlg, null);
        ImageView loadingImg = (ImageView) view.findViewById(R.id.loading_iv);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading);
        // A linear interpolator gives a constant spin speed with no easing at the start or end of
        // each turn.
        anim.setInterpolator(new LinearInterpolator());
        loadingImg.startAnimation(anim);
        setContentView(view);
    }

    /**
     * 取消加载
     */
    public static void dismissLoading() {
        // The dialog is dismissed and the cache cleared only if it is showing. A cached dialog
        // that is not showing is kept, and getInstance returns it again for the same context.
        if(instance != null){
            if(instance.isShowing()){
                instance.dismiss();
                instance = null;
            }
        }
    }
}
