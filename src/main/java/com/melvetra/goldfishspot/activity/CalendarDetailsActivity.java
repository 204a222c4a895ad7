/*
 * Shows the detail of one economic calendar indicator. onCreate takes the indicator code and date
 * from the intent and requests them with a GET; the reply goes to CalendarDetailsCallback, built
 * with this activity. showNews fills the summary fields and uses placeholders for empty values.
 * renderChart turns the history list into rows of a table and into a cubic line chart. The chart's
 * x positions are list indexes, and TimeAxisFormatter supplies the axis labels.
 */
package com.melvetra.goldfishspot.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.CalendarHistoryInfo;
import com.melvetra.goldfishspot.bean.CalendarNews;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * [APP]活动 : 财经日历详情
 */
@ContentView(R.layout.activity_calendar_details)
public class CalendarDetailsActivity extends BaseActivity {
    private static final String calendarDetailUrl = ApiConfig.apiBaseUrl + "/calendar/calendar_detil";
    static final String logTag = CalendarDetailsActivity.class.getSimpleName();

    @ViewInject(R.id.line_chart)
    com.github.mikephil.charting.charts.LineChart lineChart;

    @ViewInject(R.id.previousValue_tv)
    TextView previousValueText;

    @ViewInject(R.id.expectedValue_tv)
    TextView expectedValueText;

    @ViewInject(R.id.currentValue_tv)
    TextView currentValueText;

    @ViewInject(R.id.countryName_tv)
    TextView countryNameText;

    @ViewInject(R.id.frequency_tv)
    TextView frequencyText;

    @ViewInject(R.id.concern_tv)
    TextView concernText;

    @ViewInject(R.id.data_ll)
    LinearLayout dataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String code = getIntent().getStringExtra("code");
        String date = getIntent().getStringExtra("date");

        loadCalendarDetail(code, date);
    }

    /**
     * Turns an x position into a history time label. Entries sit at x = 0, 1, 2 and so on, and
     * granularity 1 keeps axis steps on whole numbers, so the int cast picks the matching label.
     * For example, 2.0 returns labels.get(2). A position outside the list throws
     * IndexOutOfBoundsException.
     */
    private class TimeAxisFormatter implements IAxisValueFormatter {
        private List<String> labels;

        public TimeAxisFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return labels.get((int) value);
        }

        @Override
        public int getDecimalDigits() {
            // No decimals are needed, because the labels are text looked up by whole index.
            return 0;
        }
    }

    /**
     * 显示历史数值表
     *
     * @param historyList
     */
    void renderChart(List<CalendarHistoryInfo> historyList) {
        // 反转历史数值列表
        Collections.reverse(historyList);
        // 插入表格
        addHistoryRows(historyList);

        // 设置X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#9B9B9B"));

        // 禁用右侧Y坐标轴
        lineChart.getAxisRight().setEnabled(false);
        // 设置左侧Y坐标轴
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setAxisLineWidth(1f);
        yAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        yAxis.setTextColor(Color.parseColor("#9B9B9B"));

        // Entries are built after the reversal, so the table rows and the chart points run in the
        // same order. The reversal changes the caller's list in place.
        List<String> xLabels = new ArrayList<>();
        List<Entry> valueSets = new ArrayList<>();
        for (int i = 0; i < historyList.size(); i++) {
            // Each history value must parse as a float; a null or non-numeric value throws here
            // before setData is reached. For example, the third item after reversal becomes
            // Entry(2, value), labelled with its time.
            valueSets.add(new Entry(i, Float.parseFloat(historyList.get(i).getHistoryValue())));
            xLabels.add(historyList.get(i).getHistoryTime());
        }

        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new TimeAxisFormatter(xLabels));

        // 具体曲线的样式
        LineDataSet dataSet = new LineDataSet(valueSets, "金融日历指标图表");
        dataSet.setDrawCircles(true);
        dataSet.setDrawValues(false);
        dataSet.setColor(Color.parseColor("#5286dc"));
        dataSet.setCircleColor(Color.parseColor("#5286dc"));
        dataSet.setHighLightColor(Color.parseColor("#c8c8c8"));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawFilled(true);
        dataSet.setFillFormatter(new CalendarAxisFormatter(this));
        dataSet.setFillColor(Color.parseColor("#dae6f8")); //阴影部分颜色

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        // 关联数据集并应用样式
        LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(8f);
        lineChart.setData(lineData);

        // 不要描述
        lineChart.setDescription("");

        // 动画
        lineChart.animateX(2000, Easing.EasingOption.Linear);
        lineChart.animateY(2000, Easing.EasingOption.Linear);

        // 只允许X轴缩放
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleXEnabled(true);

        // Requests a redraw so the new data and styling appear.
        lineChart.invalidate();
    }


    /**
     * 加载列表
     *
     * @param code 该项指标 代码
     * @param date 加载详细数据的列表时间
     */
    private void loadCalendarDetail(final String code, final String date) {
        // 明确声明要去获取的是时间为date的指标数据
        Map<String, Object> params = new HashMap<>();
        // Both values come unchanged from the intent extras read in onCreate.
        params.put("columnCode", code);
        params.put("date", date);

        HttpHelper.get(calendarDetailUrl, params, new CalendarDetailsCallback(this));
    }

    /**
     * 显示数据
     * @param calendarNews
     */
    void showNews(CalendarNews calendarNews) {
        // TextUtils.isEmpty treats null and "" alike. An empty previous or expected value shows
        // "----", and an empty current value shows "待公布".
        previousValueText.setText(TextUtils.isEmpty(calendarNews.getPreviousValue()) ? "----" : calendarNews.getPreviousValue());
        expectedValueText.setText(TextUtils.isEmpty(calendarNews.getExpectedValue()) ? "----" : calendarNews.getExpectedValue());
        currentValueText.setText(TextUtils.isEmpty(calendarNews.getCurrentValue()) ? "待公布" : calendarNews.getCurrentValue());
        // Country, frequency and concern are shown as received, with no placeholder for empty
        // values.
        countryNameText.setText(calendarNews.getCountryName());
        frequencyText.setText(calendarNews.getFrequency());
        concernText.setText(calendarNews.getConcern());
    }

    /**
     * 根据历史数值列表，添加表格
     *
     * @param historyList
     */
    void addHistoryRows(final List<CalendarHistoryInfo> historyList) {
        // Rows are appended to whatever dataLayout already holds. Nothing here clears it, so a
        // second call adds a second set of rows.
        for (CalendarHistoryInfo historyInfo : historyList) {
            LinearLayout historyLayout = new LinearLayout(this);
            historyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            historyLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            historyLayout.setGravity(Gravity.CENTER);
            historyLayout.setOrientation(LinearLayout.HORIZONTAL);
            // setPadding takes pixels, so the spacing does not scale with screen density.
            historyLayout.setPadding(0, 15, 0, 15);

            // Both cells share one params object with width 0 and weight 1, so the time and value
            // columns split the row width equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);

            TextView icView = new TextView(this);
            icView.setTextColor(Color.parseColor("#404040"));
            icView.setTextSize(14);
            icView.setText(historyInfo.getHistoryTime());
            icView.setLayoutParams(layoutParams);
            historyLayout.addView((icView));

            TextView nearMonthView = new TextView(this);
            nearMonthView.setLayoutParams(layoutParams);
            nearMonthView.setTextColor(Color.parseColor("#404040"));
            nearMonthView.setTextSize(14);
            // Trimmed only for display; the chart parses the value as received.
            nearMonthView.setText(historyInfo.getHistoryValue().trim());
            icView.setGravity(Gravity.CENTER);
            nearMonthView.setGravity(Gravity.CENTER);
            historyLayout.addView(nearMonthView);

            dataLayout.addView(historyLayout);
        }
    }
}
