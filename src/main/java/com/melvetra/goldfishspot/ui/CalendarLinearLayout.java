/*
 * Shows one week, Monday to Sunday, as seven tappable day cells and highlights today. init builds
 * parallel lists indexed 0 for Monday to 6 for Sunday. It tags each cell with a date from
 * DateUtil.getWeekDates and turns DateUtil's weekday character into a label such as "周三". It then
 * paints the cell whose name text matches that label blue and shows today's day number in it.
 * onClick repaints all seven cells and passes the tapped cell and its date tag to the listener.
 * The lists, getWeekDates and getWeekDayLabels must all use the same day order.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.common.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自定义日历，按周一到周日显示一周的日期，并高亮当天
 */
public class CalendarLinearLayout
        extends LinearLayout
        implements View.OnClickListener
{

    /**
     * Called when a view is clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Every cell is first reset to white with grey text, so only one tap highlight stays after
        // repainting.
        for(int index = 0;index < dayLayouts.size();index++)
        {
            LinearLayout ll = dayLayouts.get(index);
            ll.setBackgroundColor(Color.parseColor("#ffffff"));
            dateTexts.get(index).setTextColor(Color.parseColor("#646464"));
            weekTexts.get(index).setTextColor(Color.parseColor("#646464"));

            // Today's cell, matched by its name text, stays blue whichever cell was tapped.
            if(way.equals(dayNames.get(index).toString()))
            {
                dayLayouts.get(index).setBackgroundColor(Color.parseColor("#4A90E2"));
                dateTexts.get(index).setTextColor(Color.parseColor("#ffffff"));
                weekTexts.get(index).setTextColor(Color.parseColor("#ffffff"));
            }
            else {
                // A tapped cell other than today turns light grey; tapping today leaves only the
                // blue.
                if (v.getId() == ll.getId()) {
                    dayLayouts.get(index).setBackgroundColor(Color.parseColor("#d9dce0"));
                }
            }
        }
        if (clickListener!=null) {
            // The tag is the date string that init stored for this cell from
            // DateUtil.getWeekDates.
            clickListener.onDateClick(v,v.getTag().toString());
        }
    }

    //日历点击监听
    public interface OnCalendarClickListener{
        void onDateClick(View v,String date);
    }
    private LinearLayout monLayout;
    private TextView monText;

    private LinearLayout tueLayout;
    private TextView tueText;

    private LinearLayout wedLayout;
    private TextView wedText;
    private LinearLayout thurLayout;
    private TextView thurText;
    private LinearLayout friLayout;
    private TextView friText;
    private LinearLayout satLayout;
    private TextView satText;
    private LinearLayout weekLayout;
    private TextView weekText;
    private TextView weekMonText;
    private TextView weekTueText;
    private TextView weekWedText;
    private TextView weekThurText;
    private TextView weekFriText;
    private TextView weekSatText;
    private TextView weekDayText;
    /**
     * Today's weekday label after init maps it, for example "周三"; compared with dayNames in init
     * and onClick.
     */
    private String way;
    /**
     * Only logged.
     */
    private String day;

    /**
     * These lists are parallel: the same index in each refers to the same day, Monday first.
     */
    private List<TextView> weekTexts;
    private List<LinearLayout> dayLayouts;
    private List<TextView> dateTexts;
    /**
     * Holds the texts of the dateTexts views as inflated; highlighting works only if those texts
     * use the same "周一" to "周日" labels that init builds.
     */
    private List<String> dayNames;
    private List<String> weekNames;
    private OnCalendarClickListener clickListener;
    private static final String TAG=CalendarLinearLayout.class.getSimpleName();
    public void setOnCalendarClickEvent(OnCalendarClickListener clickListener){
        this.clickListener=clickListener;
    }

    public CalendarLinearLayout(Context context) {
        super(context);
        init();
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this makes the inflated calendar the content of this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.calendar,this,true);
        monLayout = (LinearLayout) view.findViewById(R.id.llMon);
        tueLayout = (LinearLayout) view.findViewById(R.id.llTue);
        wedLayout = (LinearLayout) view.findViewById(R.id.llWed);
        thurLayout = (LinearLayout) view.findViewById(R.id.llThur);
        friLayout = (LinearLayout) view.findViewById(R.id.llFri);
        satLayout = (LinearLayout) view.findViewById(R.id.llSat);
        weekLayout = (LinearLayout) view.findViewById(R.id.llWeek);

        monText = (TextView) view.findViewById(R.id.tvMon);
        tueText = (TextView) view.findViewById(R.id.tvTue);
        wedText = (TextView) view.findViewById(R.id.tvWed);
        thurText = (TextView) view.findViewById(R.id.tvThur);
        friText = (TextView) view.findViewById(R.id.tvFri);
        satText = (TextView) view.findViewById(R.id.tvSat);
        weekText = (TextView) view.findViewById(R.id.tvWeek);

        weekMonText = (TextView) view.findViewById(R.id.tvWeekMon);
        weekTueText = (TextView) view.findViewById(R.id.tvWeekTue);
        weekWedText = (TextView) view.findViewById(R.id.tvWeekWed);
        weekThurText = (TextView) view.findViewById(R.id.tvWeekThur);
        weekFriText = (TextView) view.findViewById(R.id.tvWeekFri);
        weekSatText = (TextView) view.findViewById(R.id.tvWeekSat);
        weekDayText = (TextView) view.findViewById(R.id.tvWeekDay);

        // The order in which cells are added sets each day's index and must match the order of the
        // other lists.
        dayLayouts = new ArrayList<LinearLayout>();
        dayLayouts.add(monLayout);dayLayouts.add(tueLayout);dayLayouts.add(wedLayout);
        dayLayouts.add(thurLayout);dayLayouts.add(friLayout);dayLayouts.add(satLayout);dayLayouts.add(weekLayout);

        dateTexts = new ArrayList<TextView>();
        dateTexts.add(monText);dateTexts.add(tueText);dateTexts.add(wedText);dateTexts.add(thurText);dateTexts.add(friText);
        dateTexts.add(satText);dateTexts.add(weekText);

        dayNames = new ArrayList<String>();
        dayNames.add(monText.getText().toString());dayNames.add(tueText.getText().toString());dayNames.add(wedText.getText().toString());
        dayNames.add(thurText.getText().toString());dayNames.add(friText.getText().toString());dayNames.add(satText.getText().toString());
        dayNames.add(weekText.getText().toString());

        weekNames = new ArrayList<String>();
        weekNames.add(weekMonText.getText().toString());weekNames.add(weekTueText.getText().toString());
        weekNames.add(weekWedText.getText().toString());weekNames.add(weekThurText.getText().toString());
        weekNames.add(weekFriText.getText().toString());weekNames.add(weekSatText.getText().toString());
        weekNames.add(weekDayText.getText().toString());

        weekTexts = new ArrayList<TextView>();
        weekTexts.add(weekMonText);weekTexts.add(weekTueText);weekTexts.add(weekWedText);
        weekTexts.add(weekThurText);weekTexts.add(weekFriText);weekTexts.add(weekSatText);
        weekTexts.add(weekDayText);

        for(int index = 0;index < dayLayouts.size();index++)
        {
            // Index i of getWeekDates must be the date for the cell at index i; its string form
            // becomes the cell's tag.
            String curDate = DateUtil.getWeekDates().get(index).toString();
            Log.e(TAG, "curDate:" + curDate);
            dayLayouts.get(index).setTag(curDate);
            dayLayouts.get(index).setOnClickListener(this);
        }

        //通过DateUtil获取系统时间
        way = DateUtil.getChineseWeekday();
        // The day of month is only logged here.
        day = DateUtil.getDayOfMonth();
        Log.e(TAG," mWay: "+way);
        Log.e(TAG," mDay: "+day);
        // getChineseWeekday gives one character, which is mapped to a label to match dayNames; for
        // example "三" becomes "周三", and anything other than 一 to 六 becomes "周日".
        if(way.equals("一"))
        {
            way = "周一";
        }
        else if(way.equals("二"))
        {
            way = "周二";
        }
        else if(way.equals("三"))
        {
            way = "周三";
        }
        else if(way.equals("四"))
        {
            way = "周四";
        }
        else if(way.equals("五"))
        {
            way = "周五";
        }
        else if(way.equals("六"))
        {
            way = "周六";
        }
        else{
            way = "周日";
        }

        for(int index = 0;index< dayNames.size();index++)
        {
            if(way.equals(dayNames.get(index).toString()))
            {
                String date = DateUtil.getTodayDate();
                // Today's cell shows the last two characters of today's date string, for example a
                // string ending in "07" shows "07".
                weekTexts.get(index).setText(date.substring(date.length()-2, date.length()));
                dayLayouts.get(index).setBackgroundColor(Color.parseColor("#4A90E2"));
                dateTexts.get(index).setTextColor(Color.parseColor("#ffffff"));
                weekTexts.get(index).setTextColor(Color.parseColor("#ffffff"));
            }else {
                // The other cells show the label from getWeekDayLabels at the same index.
                weekTexts.get(index).setText(DateUtil.getWeekDayLabels().get(index).toString());

            }
        }
    }

}
