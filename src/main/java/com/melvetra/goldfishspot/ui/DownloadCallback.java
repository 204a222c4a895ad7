/*
 * Drives the update popup's screen through an xUtils file download. On start it hides the popup
 * content and shows the popup's progress dialog, and while loading it feeds the dialog megabyte
 * progress. On success, error or cancel it dismisses the dialog and shows the content again. A
 * finished file goes to the system package installer only when the archive declares this app's
 * package name and has the same signature set as the installed app; otherwise the file is deleted
 * and a failure toast is shown. All state lives in the VersionUpdatePopup passed in, whose
 * progressDialog, contentView and context fields it reads and writes.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melvetra.goldfishspot.utils.NetworkUtil;
import com.melvetra.goldfishspot.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;

class DownloadCallback implements org.xutils.common.Callback.ProgressCallback<File> {

    final VersionUpdatePopup popup;

    DownloadCallback(VersionUpdatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        // The prompt is hidden while the dialog stands in for it; onSuccess, onError and
        // onCancelled each set it back to VISIBLE.
        popup.contentView.setVisibility(View.GONE);
        if(popup.progressDialog != null) {
            popup.progressDialog.show();
            Window window = popup.progressDialog.getWindow();
            // The dim flag with dimAmount 0.5 darkens the screen behind the dialog by half, while
            // alpha 1.0 keeps the dialog itself fully opaque.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1.0f;      //透明度0.0-1.0
            lp.dimAmount = 0.5f;  //黑暗度
            window.setAttributes(lp);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Byte counts become whole megabytes to match the "%1d M/%2d M" format set in
        // startDownload. For example, a total of 15,728,640 bytes gives a max of 15. Partial
        // megabytes round down, so anything under 1 MB shows as 0.
        popup.progressDialog.setMax((int)total / 1024 / 1024);
        popup.progressDialog.setProgress((int)current / 1024 / 1024);
    }

    @Override
    public void onSuccess(File result) {
        if(popup.progressDialog != null){
            popup.progressDialog.dismiss();
            // Nulling the field makes the next startDownload build a new dialog instead of reusing
            // this dismissed one.
            popup.progressDialog = null;
        }
        popup.contentView.setVisibility(View.VISIBLE);
        // A null result or an archive that fails isSignedLikeThisApp is deleted so no rejected
        // file stays at the save path, and then the retry toast is shown.
        if (result == null || !isSignedLikeThisApp(result)) {
            if (result != null) {
                result.delete();
            }
            ToastUtil.show("下载失败，请重试");
            return;
        }
        Uri data = Uri.fromFile(result);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer activity be started from whatever Context the popup holds.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(data,
                "application/vnd.android.package-archive");
        popup.context.startActivity(intent);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Unlike onSuccess, this keeps the dismissed dialog in the field, so the next
        // startDownload shows it again.
        if(popup.progressDialog != null){
            popup.progressDialog.dismiss();
        }
        popup.contentView.setVisibility(View.VISIBLE);
        // A network type of 0 picks the check-your-network toast; any other value gets the generic
        // retry toast.
        if (NetworkUtil.getNetworkType() == 0) {
            ToastUtil.show("请检查您的网络配置");
        } else {
            ToastUtil.show("下载失败，请重试");
        }
    }

    @Override
    public void onFinished() {
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares the running
     * app's package name, and has the same signature set as the installed app. The sets are
     * compared without regard to order or duplicates. A parse failure, a missing installed package
     * or null installed signatures all return false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        Context context = popup.context;
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                            .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // Resets the screen like onError but shows no toast, and it keeps the dialog in the field
        // for the next startDownload.
        if(popup.progressDialog != null){
            popup.progressDialog.dismiss();
        }
        popup.contentView.setVisibility(View.VISIBLE);
    }
}
