/*
 * Shows a full-screen version-update prompt and runs the APK download it offers. showUpdate fills
 * the title, text and button from a PhoneVersion and sets whether the prompt can be dismissed. The
 * confirm button calls startDownload, which checks storage permission, picks the save path,
 * prepares a reusable ProgressDialog and starts an xUtils GET whose DownloadCallback drives the
 * dialog and the install. The package-private fields contentView, context, progressDialog and
 * downloadTask are shared with DownloadCallback and DownloadCancelListener. showUpdate must run
 * before startDownload, because the download URL comes from the version it stores.
 */
package com.melvetra.goldfishspot.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.PhoneVersion;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 版本更新提示框
 */
public class VersionUpdatePopup extends PopupWindow {
    /**
     * One cached popup per context; a call with another context, or dismissInstance, drops it so
     * the next getInstance builds a new one with a fresh context.
     */
    private static VersionUpdatePopup instance;
    private TextView titleTv;
    private TextView confirmTv;
    private TextView cancelTv;
    private TextView contentTv;
    private View lineView;

    /**
     * DownloadCallback hides this during a download and shows it again afterwards.
     */
    View contentView;
    Context context;
    private PhoneVersion version;

    /**
     * startDownload creates this on first use and reuses it; DownloadCallback.onSuccess sets it to
     * null so the next download builds a new one.
     */
    ProgressDialog progressDialog;
    /**
     * Handle of the latest download, which DownloadCancelListener uses to stop it.
     */
    Callback.Cancelable downloadTask;

    /**
     * 取得单例
     * @param context 上下文
     * @return 实例
     */
    public static VersionUpdatePopup getInstance(Context context){
        // Contexts are compared by identity: the same Activity gets the cached popup, and any
        // other context replaces it.
        if(instance == null || instance.context != context){
            instance = new VersionUpdatePopup(context);
        }
        return instance;
    }

    /**
     * Wires the cancel and confirm text views to their listeners; MATCH_PARENT in both directions
     * makes the popup cover the whole window.
     */
    public VersionUpdatePopup(Context context){
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_version_upd, null);
        this.setContentView(contentView);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        cancelTv = (TextView) contentView.findViewById(R.id.cancle_tv);
        lineView = contentView.findViewById(R.id.viewLine);
        cancelTv.setOnClickListener(new VersionDismissListener(this));
        contentTv = (TextView) contentView.findViewById(R.id.content_tv);
        confirmTv = (TextView) contentView.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new VersionConfirmListener(this));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void startDownload(){
        // On API 23 and above without write-storage permission, read and write are both requested
        // with request code 1, and this call returns without downloading.
        if(android.os.Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            return;
        }
        RequestParams params = new RequestParams(version.getPath());
        params.setAutoRename(true);
        // This is the fallback path used when external storage is not mounted; when it is mounted,
        // the file goes to the root of external storage instead.
        String target = "/sdcard/goldfish/金鱼现货.apk";
        if(android.os.Build.VERSION.SDK_INT >= 23) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //Judge external storage card can be read and written
                target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/金鱼现货.apk";
            }
        }else{
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //Judge external storage card can be read and written
                target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/金鱼现货.apk";
            }
        }
        File f = new File(target);
        // An earlier file at the target is removed before the new download is saved there.
        if (f.exists()) {// Determine whether the file exists
            f.delete();
        }
        params.setSaveFilePath(target);
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//Setting ProgressBar Form
            progressDialog.setMessage("正在下载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setInverseBackgroundForced(false);
            // Progress numbers are shown in whole megabytes, matching DownloadCallback.onLoading,
            // which divides byte counts by 1024 twice.
            progressDialog.setProgressNumberFormat("%1d M/%2d M");
            progressDialog.setProgress(0);
            // Cancelling the dialog, for example with back (outside touches are off), stops the
            // download through DownloadCancelListener.
            progressDialog.setOnCancelListener(new DownloadCancelListener(this));
        }

        // The returned Cancelable is kept so the dialog's cancel listener can stop this request.
        downloadTask = x.http().get(params, new DownloadCallback(this));
    }

    public void showUpdate(View anchor, PhoneVersion version){
        titleTv.setText(version.getTitle());
        contentTv.setText(version.getContent());
        this.version = version;
        // Level 1 shows the cancel button and divider, and gives the popup a background, focus and
        // outside touch, so back or a tap outside closes it. Any other level hides cancel and
        // removes all three, so the prompt is left only through the confirm button.
        if(version.getUpdateLevel() == 1) {
            lineView.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            confirmTv.setText(version.getButtonName());
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
        }else{
            lineView.setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
            confirmTv.setText(version.getButtonName());
            this.setBackgroundDrawable(null);
            this.setFocusable(false);
            this.setOutsideTouchable(false);
            this.update();
        }
        // Centered in the anchor's window with no offset.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public static void dismissInstance(){
        // Dismisses and clears the cache, so the next getInstance builds a new popup even for the
        // same context.
        if(instance != null){
            instance.dismiss();
            instance = null;
        }
    }
}
