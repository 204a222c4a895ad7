/*
 * RecyclerView adapter for alert rows in two forms: a status of 0 gives a display row with a
 * switch, any other status gives an editor row with a text field and confirm, cancel and remove
 * buttons. getItemViewType maps the status to an ItemType ordinal, onCreateDefViewHolder turns
 * that ordinal into AddViewHolder or EditViewHolder, and convert fills whichever holder arrives.
 * onBindViewHolder then attaches one small handler per control. Each handler holds the adapter and
 * the bound position and forwards to the matching listener field only when that field is set.
 */
package com.melvetra.goldfishspot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.AlertBean;

import java.util.List;

public class AlertAdapter extends BaseQuickAdapter {

    /**
     * Only the ordinals are used: ITEM1 (0) selects the display layout and ITEM2 (1) the editor
     * layout, so reordering the constants swaps the layouts.
     */
    enum ItemType {
        ITEM1, ITEM2
    }

    private Context context;
    /**
     * The same list reference is passed to the superclass; it is read here by position to choose
     * each row's view type.
     */
    private List<AlertBean> alerts;

    /**
     * Package-private so the handler classes can read them at event time; because handlers look
     * the field up on each event, a listener set after binding still takes effect.
     */
    ItemClickListener itemClickListener;
    ActionListener actionListener;
    CheckedListener checkedListener;
    EditConfirmListener editListener;

    public AlertAdapter(Context context, List<AlertBean> data) {
        super(data);
        this.context = context;
        this.alerts = data;
    }

    /**
     * The returned ordinal is what onCreateDefViewHolder compares to pick a layout: ITEM1 is 0, ITEM2 is 1.
     */
    @Override
    public int getItemViewType(int position) {

        // Example: status 0 gives 0 (ITEM1); status 2 or -1 gives 1 (ITEM2).
        if (alerts.get(position).getAlertStatus() == 0)
            return ItemType.ITEM1.ordinal();
        else
            return ItemType.ITEM2.ordinal();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The untyped superclass hook casts each item to AlertBean, so the data list must hold
        // only AlertBean objects.
        convert(helper, (AlertBean) item);
    }

    /**
     * Relies on onCreateDefViewHolder having created the matching holder type. AddViewHolder gets value, date and time
     * text and its switch state; every other holder gets only the value in etAMax.
     */
    protected void convert(BaseViewHolder alertViewHolder, AlertBean data) {

        if (alertViewHolder instanceof AddViewHolder) {

            alertViewHolder.setText(R.id.tvAMax, data.getAlertValue())
                    .setText(R.id.tvNYR, data.getAlertDateNYR())
                    .setText(R.id.tvHM, data.getAlertDateHM());
            ((AddViewHolder) alertViewHolder).addSwitch.setChecked(data.isOnOrOff());
        } else {
            alertViewHolder.setText(R.id.etAMax, data.getAlertValue());
        }

    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;

        // Any view type other than ITEM1's ordinal falls into the editor branch, so every non-zero
        // status gets an EditViewHolder.
        if (viewType == ItemType.ITEM1.ordinal()) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_alert_add, null);
            baseViewHolder = new AddViewHolder(view1);
        } else {
            View view2 = LayoutInflater.from(context).inflate(R.layout.item_alert_editor, null);

            baseViewHolder = new EditViewHolder(view2);
        }
        return baseViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Routes holder creation straight to the two-layout factory above instead of
        // BaseQuickAdapter's own creation.
        return onCreateDefViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass bind runs first, and the listeners are attached after it.
        super.onBindViewHolder(holder, position);

        if (holder instanceof AddViewHolder) {
            // New handlers are made on every bind, each capturing this bind's position, and they
            // replace the handlers left from an earlier bind of a recycled holder.
            holder.itemView.setOnClickListener(new ItemClickHandler(this, position));

            ((AddViewHolder) holder).addSwitch.setOnCheckedChangeListener(new CheckChangeHandler(this, position));
        } else {
            // Any holder that is not an AddViewHolder is treated as an EditViewHolder, and the
            // casts below rely on onCreateDefViewHolder producing only those two types. All three
            // buttons report through the same editListener, which must tell them apart by the view
            // it receives.
            holder.itemView.setOnClickListener(new ActionClickHandler(this, position));

            ((EditViewHolder) holder).confirmButton.setOnClickListener(new ConfirmClickHandler(this, position, holder));
            ((EditViewHolder) holder).cancelButton.setOnClickListener(new CancelClickHandler(this, position, holder));
            ((EditViewHolder) holder).removeButton.setOnClickListener(new RemoveClickHandler(this, position, holder));
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCheckedListener(CheckedListener listener) {
        this.checkedListener = listener;
    }

    public void setEditListener(EditConfirmListener listener) {
        this.editListener = listener;
    }

    /**
     * Holder for the display layout; convert and onBindViewHolder use addSwitch directly, while
     * the text views are filled by id through setText.
     */
    class AddViewHolder extends BaseViewHolder {

        TextView maxView;
        TextView dateView;
        TextView timeView;
        Switch addSwitch;

        protected AddViewHolder(View viewItem) {
            super(viewItem);

            maxView = (TextView) viewItem.findViewById(R.id.tvAMax);
            dateView = (TextView) viewItem.findViewById(R.id.tvNYR);
            timeView = (TextView) viewItem.findViewById(R.id.tvHM);
            addSwitch = (Switch) viewItem.findViewById(R.id.switchAdd);
        }
    }

    /**
     * Holder for the editor layout; editText is passed to editListener so the listener can read
     * the typed value.
     */
    class EditViewHolder extends BaseViewHolder {

        EditText editText;
        Button confirmButton;
        Button cancelButton;
        Button removeButton;

        protected EditViewHolder(View viewItem) {
            super(viewItem);
            editText = (EditText) viewItem.findViewById(R.id.etAMax);
            confirmButton = (Button) viewItem.findViewById(R.id.btnAConfirm);
            cancelButton = (Button) viewItem.findViewById(R.id.btnACancel);
            removeButton = (Button) viewItem.findViewById(R.id.btnARemove);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface CheckedListener {
        void onCheckedChange(View alertView, boolean isChecked, int pos);
    }

    public interface ActionListener {
        void onActionClick(View alertView, int pos);
    }

    public interface EditConfirmListener {
        void onEditClick(View editConfirmButton, int pos, EditText editText);
    }

}
