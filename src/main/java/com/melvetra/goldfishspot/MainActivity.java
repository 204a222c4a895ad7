/*
 * Main screen that hosts four tab fragments in R.id.content and switches between them when BtmBar
 * reports a selection. onCreate wires a MainTabListener that calls showTab, shows tab 0, then
 * starts an asynchronous version check whose VersionCallback may show an update popup anchored at
 * btmBar. showTab keeps each fragment once created and afterwards only hides or shows it. Back
 * presses use the static isExitPending flag, shared with ExitResetTask, so a second press within
 * two seconds exits.
 */
package com.melvetra.goldfishspot;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;

import com.melvetra.goldfishspot.activity.SetSystemActivity;
import com.melvetra.goldfishspot.base.BaseSupportActivity;
import com.melvetra.goldfishspot.fragment.HomeFragment;
import com.melvetra.goldfishspot.fragment.InfoFragment;
import com.melvetra.goldfishspot.fragment.LiveFragment;
import com.melvetra.goldfishspot.fragment.UserFragment;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.BtmBar;
import com.melvetra.goldfishspot.utils.DeviceUtil;
import com.melvetra.goldfishspot.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseSupportActivity {

    /**
     * onCreate uses this right after super.onCreate, so it must be injected by then; it is
     * package-private because VersionCallback reads it as the popup anchor.
     */
    @ViewInject(R.id.btm_bar)
    BtmBar btmBar;
    private FragmentManager fragmentManager;

    /**
     * Static so ExitResetTask can clear it from its timer thread; it is true from a first back
     * press until the reset two seconds later.
     */
    static boolean isExitPending = false;

    private HomeFragment homeFragment;
    private InfoFragment infoFragment;
    private LiveFragment liveFragment;
    private UserFragment userFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before showDefaultTab, because showTab begins its transaction on it.
        fragmentManager = getSupportFragmentManager();
        btmBar.setOnSetTabSelectedListener(new MainTabListener(this)); // tab切换的动作，直接显示fragment
        showDefaultTab();
        checkVersion(); // 检查更新
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sends the installed version name under the "version" key; the reply is handled
     * asynchronously by VersionCallback.
     */
    private void checkVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", DeviceUtil.getVersionName());
        HttpHelper.get(SetSystemActivity.APP_VERSION_URL, params, new VersionCallback(this));
    }

    private void showDefaultTab() {
        showTab(0);
    }

    /**
     * Hides, within the given transaction, every tab fragment created so far; fragments not yet
     * created are null and skipped, so the caller can then add or show just one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if(homeFragment != null){
            transaction.hide(homeFragment);
        }
        if(infoFragment != null){
            transaction.hide(infoFragment);
        }
        if(liveFragment != null){
            transaction.hide(liveFragment);
        }
        if(userFragment != null){
            transaction.hide(userFragment);
        }
    }

    /**
     * Fragments are created on first selection and kept afterwards, and every existing one goes
     * through hideFragments first. Only positions 0, 1, 3 and 4 have cases. For 2 or any other
     * value, only hideFragments runs before the commit.
     */
    final void showTab(int position) {
        // The bar is given the position before the transaction, even for positions that have no
        // case below.
        btmBar.setPres(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (infoFragment == null) {
                    infoFragment = new InfoFragment();
                    transaction.add(R.id.content, infoFragment);
                } else {
                    transaction.show(infoFragment);
                }
                break;
            case 3:
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                    transaction.add(R.id.content, liveFragment);
                } else {
                    transaction.show(liveFragment);
                }
                break;
            case 4:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.content, userFragment);
                } else {
                    transaction.show(userFragment);
                }
                break;

        }
        transaction.commit();
    }

    /**
     * On the first press this shows a toast, sets the flag and schedules ExitResetTask 2000 ms
     * later. A press while the flag is still true finishes the activity and ends the process.
     */
    @Override
    public void onBackPressed() {
        if (!isExitPending) {
            ToastUtil.show("再按一次退出程序");
            isExitPending = true;
            new Timer().schedule(new ExitResetTask(this), 2000L);
        } else {
            finish();
            System.exit(0);
        }
    }


}
