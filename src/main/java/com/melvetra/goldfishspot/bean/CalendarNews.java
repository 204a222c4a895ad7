/*
 * Holds one calendar entry as thirteen string fields and offers three ways to build it.
 * getCalendarList and getCalendarNews let Gson fill every field by matching JSON keys to field
 * names, while getDetails reads seven keys from an org.json object. The ten list fields are set by
 * the full constructor, and the three detail fields only by setters or parsing. An entry from one
 * route may therefore lack fields another route fills, and no value is ever converted to a number.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CalendarNews {
    private String time;
    private String columnCode;
    private String content;
    private String countryName;
    private String previousValue;
    private String expectedValue;
    private String currentValue;
    private String dataType;
    private String dataTypeName;
    private String weightiness;

    //详情
    private String concern;
    private String information;
    private String frequency;

    /**
     * getDetails starts from this constructor. Gson also uses it when it is present, so every
     * field starts null.
     */
    public CalendarNews(){

    }
    /**
     * Fills the ten list fields in parameter order; concern, information and frequency stay null.
     */
    public CalendarNews(String time,String columnCode,String content,String countryName,String previousValue,
                        String expectedValue,String currentValue,String dataType,String dataTypeName,String weightiness){
        super();
        this.time=time;
        this.columnCode=columnCode;
        this.content=content;
        this.countryName=countryName;
        this.previousValue=previousValue;
        this.expectedValue=expectedValue;
        this.currentValue=currentValue;
        this.dataType=dataType;
        this.dataTypeName=dataTypeName;
        this.weightiness=weightiness;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPreviousValue() {
        return previousValue;
    }

    public void setPreviousValue(String previousValue) {
        this.previousValue = previousValue;
    }

    public String getExpectedValue() {
        return expectedValue;
    }

    public void setExpectedValue(String expectedValue) {
        this.expectedValue = expectedValue;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public String getWeightiness() {
        return weightiness;
    }

    public void setWeightiness(String weightiness) {
        this.weightiness = weightiness;
    }

    public String getConcern() {
        return concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Gson builds the list's elements from the Type given by CalendarNewsListType. Null or empty
     * input gives null, and malformed JSON throws JsonSyntaxException.
     */
    public static List<CalendarNews> getCalendarList(final String calendarListJson){
         return new Gson().fromJson(calendarListJson,new CalendarNewsListType().getType());
    }
    /**
     * Reads only seven keys: the three values, countryName, concern, information and frequency;
     * time, content and the other list fields stay null. Each isNull check treats a missing key
     * and a JSON null alike, giving Java null instead of throwing or storing the text null.
     */
    public static CalendarNews getDetails(JSONObject jsonObject) throws JSONException {

        CalendarNews calendarNews = new CalendarNews();

        // getString turns non-string values into text, so {"previousValue": 2.5} stores "2.5".
        calendarNews.setPreviousValue(jsonObject.isNull("previousValue") ? null : jsonObject.getString("previousValue"));
        calendarNews.setExpectedValue(jsonObject.isNull("expectedValue") ? null : jsonObject.getString("expectedValue"));
        calendarNews.setCurrentValue(jsonObject.isNull("currentValue") ? null : jsonObject.getString("currentValue"));
        calendarNews.setCountryName(jsonObject.isNull("countryName") ? null : jsonObject.getString("countryName"));
        calendarNews.setConcern(jsonObject.isNull("concern") ? null : jsonObject.getString("concern"));
        calendarNews.setInformation(jsonObject.isNull("information") ? null : jsonObject.getString("information"));
        calendarNews.setFrequency(jsonObject.isNull("frequency") ? null : jsonObject.getString("frequency"));

        return calendarNews;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields, and a null field appears as the word null inside quotes.
        return "CalendarNews{" +
                "time='" + time + '\'' +
                ", columnCode='" + columnCode + '\'' +
                ", content='" + content + '\'' +
                ", countryName='" + countryName + '\'' +
                ", previousValue='" + previousValue + '\'' +
                ", expectedValue='" + expectedValue + '\'' +
                ", currentValue='" + currentValue + '\'' +
                ", dataType='" + dataType + '\'' +
                ", dataTypeName='" + dataTypeName + '\'' +
                ", weightiness='" + weightiness + '\'' +
                ", concern='" + concern + '\'' +
                ", information='" + information + '\'' +
                ", frequency='" + frequency + '\'' +
                '}';
    }
    /**
     * Unlike getDetails, this reads every field whose key matches a field name exactly. Absent
     * keys stay null, and null or empty input returns null.
     */
    public static CalendarNews getCalendarNews(final String calendarNewsJson){
        return new Gson().fromJson(calendarNewsJson,CalendarNews.class);
    }
}
