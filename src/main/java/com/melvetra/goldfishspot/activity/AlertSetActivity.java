/*
 * Manages a list of alerts kept in the local database. loadAlerts reads the stored rows and posts
 * the list on EventBus; alertListChange receives it on the main thread, builds the RecyclerView
 * adapter, and registers this activity for row clicks, switch changes and the confirm, cancel and
 * remove buttons. Tapping the add button appends an unsaved bean and posts the list again. Every
 * callback looks up its bean in alertList by the adapter position, so the list and the adapter
 * rows must stay in the same order.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.AlertAdapter;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.AlertBean;
import com.melvetra.goldfishspot.common.DateUtil;
import com.melvetra.goldfishspot.utils.DbHelper;
import com.melvetra.goldfishspot.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * [App]活动1: 预警设置
 */
@ContentView(R.layout.activity_alert_set)
public class AlertSetActivity extends BaseActivity implements View.OnClickListener,
        AlertAdapter.CheckedListener, AlertAdapter.ItemClickListener, AlertAdapter.EditConfirmListener {

    private final static String logTag = AlertSetActivity.class.getSimpleName();

    @ViewInject(R.id.recycleASet)
    private RecyclerView alertRecycler;

    @ViewInject(R.id.addAlert)
    TextView addAlertButton;

    /**
     * Created on the first list event only; later events reuse it.
     */
    private AlertAdapter alertAdapter;
    /**
     * Starts as an empty list, so onClick can append to it even when loading from the database
     * fails.
     */
    private List<AlertBean> alertList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the boolean extra "first" set, the popup runnable is posted to the add button, so
        // it runs on the UI thread only after that view is attached, not during onCreate.
        if (getIntent().getBooleanExtra("first", false)) {
            ToastUtil.show("弹出框显示");
            addAlertButton.post(new AlertSetPopupRunnable(this));
        }

        // The list posted by loadAlerts is what alertListChange turns into the adapter.
        loadAlerts();
        addAlertButton.setOnClickListener(this);
    }

    /**
     * Reads every stored alert. A null result becomes an empty list, so later add and get calls
     * need no null check. On DbException the error is only logged and alertList keeps its previous
     * value, at first an empty list.
     */
    private void loadAlerts() {
        try {
            alertList = DbHelper.getDb().findAll(AlertBean.class);
            if (alertList == null) alertList = new ArrayList<>();
            // Rows read back from the table are saved ones; isSave is no column, so it is set here.
            for (AlertBean bean : alertList) bean.isSave = true;

            // Posting instead of building the adapter here keeps adapter setup in alertListChange,
            // the same path that adding an alert uses.
            EventBus.getDefault().post(alertList);
        } catch (DbException ex) {
            Log.e(logTag, "DbException : " + ex.getMessage());
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key "AlertBean"; the cast needs the list object to be Serializable.
        outState.putSerializable("AlertBean", (Serializable) alertList);
        Log.e(logTag, "保存成功......");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any click on the add button appends a new alert that is not yet stored: value "666666",
     * today's date, the current time, status 1 so its input opens editable, and the switch off. It
     * is written to the database only when its confirm button is pressed.
     */
    @Override
    public void onClick(View v) {
        AlertBean bean = new AlertBean();
        bean.setAlertValue("666666");
        bean.setAlertDateNYR(DateUtil.getTodayDate());
        bean.setAlertDateHM(DateUtil.getCurrentTime());
        bean.setAlertStatus(1);
        bean.setOnOrOff(false);
        alertList.add(bean);
        // 通过事件通知list数据变化
        EventBus.getDefault().post(alertList);
    }

    /**
     * Runs on the main thread because it touches views. Only the first event creates the adapter,
     * from that event's list. Later events ignore beans, attach the same adapter again and set the
     * three listeners again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alertListChange(List<AlertBean> beans) {
        if (alertAdapter == null) {
            alertRecycler.setHasFixedSize(true);
            alertRecycler.setLayoutManager(new LinearLayoutManager(this));

            alertAdapter = new AlertAdapter(this, beans);
        }

        alertRecycler.setAdapter(alertAdapter);
        alertAdapter.setItemClickListener(this);
        alertAdapter.setCheckedListener(this);
        alertAdapter.setEditListener(this);
    }

    /**
     * Copies the switch state into the bean at position and writes only the ON_OFF column. On
     * DbException the error is logged and no success toast appears, but the bean and the switch
     * already hold the new state.
     */
    @Override
    public void onCheckedChange(View view, boolean checked, int position) {
        try {
            Log.e(logTag, "isChecked: " + checked);
            // alertList的数据和adapter数据同步
            AlertBean bean = alertList.get(position);
            Switch switchView = (Switch) view;
            switchView.setChecked(checked);
            bean.setOnOrOff(checked);

            DbHelper.getDb().update(bean, "ON_OFF");
            ToastUtil.show("设置成功");
        } catch (DbException ex) {
            Log.e(logTag, "DbException：" + ex.getMessage());
        }
    }

    /**
     * Dispatches on the id of the tapped button; any other id does nothing. Status 1 marks a row
     * being edited, as set by onClick and onItemClick; confirm and cancel set it back to 0.
     */
    @Override
    public void onEditClick(View view, int position, EditText editText) {
        AlertBean bean = alertList.get(position);
        switch (view.getId()) {
            case R.id.btnAConfirm:
                try {
                    // For a stored alert, ALERT_VALUE is written only when the typed text differs.
                    // For example, typing 666666 over 666666 skips that update but still resets
                    // the status below.
                    if (bean.isSave) {
                        if (!editText.getText().toString().equals(bean.getAlertValue())) {
                            bean.setAlertValue(editText.getText().toString());
                            DbHelper.getDb().update(bean, "ALERT_VALUE");
                            ToastUtil.show("预警值更新成功");
                        }
                    } else {
                        bean.setAlertValue(editText.getText().toString());
                        // saveBindingId gives the bean its generated id, which the remove branch
                        // needs for deleteById. A failed insert leaves it unsaved.
                        DbHelper.getDb().saveBindingId(alertList.get(position));
                        bean.isSave = true;
                        ToastUtil.show("预警保存成功");
                    }
                    Log.e(logTag, bean.toString());
                    // Both confirm paths end here: the row leaves edit mode and only the
                    // ALERT_STATUS column is written.
                    bean.setAlertStatus(0);
                    DbHelper.getDb().update(bean, "ALERT_STATUS");
                    alertAdapter.notifyDataSetChanged();

                } catch (DbException ex) {
                    Log.e(logTag, "DbException：" + ex.getMessage());
                }
                break;
            case R.id.btnACancel:
                try {
                    // Cancel drops a never-saved alert through the adapter. A saved alert keeps
                    // its stored value and only leaves edit mode.
                    if (!bean.isSave) {
                        alertAdapter.remove(position);
                        ToastUtil.show("取消成功");
                    } else {
                        bean.setAlertStatus(0);
                        DbHelper.getDb().update(bean, "ALERT_STATUS");
                        ToastUtil.show("更新成功");
                    }
                    alertAdapter.notifyDataSetChanged();
                } catch (DbException ex) {
                    ex.printStackTrace();
                }

                break;
            case R.id.btnARemove:
                try {
                    // Only saved alerts have a database row to delete; an unsaved one is only
                    // removed from the list. If deleteById throws, the catch skips the list
                    // removal, so the row stays.
                    if (bean.isSave) {
                        DbHelper.getDb().deleteById(AlertBean.class, bean.getId());
                        ToastUtil.showLong("从数据库删除成功");
                    }
                    // alertAdapter删除此项
                    alertList.remove(position);
                    alertAdapter.notifyDataSetChanged();
                } catch (DbException ex) {
                    Log.e(logTag, "DbException：" + ex.getMessage());
                }

                break;
        }
    }

    /**
     * Tapping a row reopens its input for editing. Nothing is written to the database until
     * confirm or cancel.
     */
    @Override
    public void onItemClick(View view, int position) {
        AlertBean bean = alertList.get(position);
        // 设置输入框可编辑
        bean.setAlertStatus(1);
        alertAdapter.notifyDataSetChanged();
        Log.e(logTag, alertList.get(position).toString());
    }
}
