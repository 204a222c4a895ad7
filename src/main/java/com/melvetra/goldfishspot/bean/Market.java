/*
 * A watchlist market item holding a quote code, a name, prices and a selected flag, read from JSON
 * by Gson through getList. The change amount and change rate are worked out again on every getter
 * call from currentPrices and openQuotation. Each call overwrites the stored field, so a value
 * passed to setChangeAmount or setChangeAate lasts only until the next read. isRealTime starts
 * false.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * 自选标的 市场
 */
@Keep
public class Market {
    /**
     * 标的
     */
    private String quotationCode;
    /**
     * 是否被选中
     */
    private int selected;
    /**
     * 标的名称
     */
    private String quotationName;
    /**
     * 现价
     */
    private double currentPrices;
    /**
     * 开盘价
     */
    private double openQuotation;
    /**
     * 标志是否实时获取的标的
     * 实时， 取true
     * 非实时, 取false
     */
    public boolean isRealTime=false;
    /**
     * 涨跌额
     */
    private double changeAmount;

    /**
     * Recomputes the amount and stores it. A current price of 10.5 with an open of 10.0 gives 0.5.
     */
    public double getChangeAmount() {
        changeAmount=currentPrices-openQuotation;
        return changeAmount;
    }

    /**
     * Whatever is set here is replaced the next time getChangeAmount or getChangeAate runs.
     */
    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;

    }
    /**
     * 涨跌幅
     */
    private double changeAate;

    /**
     * Returns a percentage. With current 10.5 and open 10.0, 0.5 / 10.0 * 100 = 5.0. An open price
     * of 0 gives 0 instead of dividing by zero. The call also refreshes changeAmount.
     */
    public double getChangeAate() {
        changeAate=(openQuotation!=0?this.getChangeAmount()/openQuotation:0)*100;
        return changeAate;
    }

    public void setChangeAate(double changeAate) {

        this.changeAate = changeAate;
    }

    public double getCurrentPrices() {
        return currentPrices;
    }

    public void setCurrentPrices(double currentPrices) {
        this.currentPrices = currentPrices;
    }

    public double getOpenQuotation() {
        return openQuotation;
    }

    public void setOpenQuotation(double openQuotation) {
        this.openQuotation = openQuotation;
    }

    public String getQuotationCode() {
        return quotationCode;
    }

    public void setQuotationCode(String quotationCode) {
        this.quotationCode = quotationCode;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getQuotationName() {
        return quotationName;
    }

    public void setQuotationName(String quotationName) {
        this.quotationName = quotationName;
    }

    @Override
    public String toString() {
        // Prints only the five base fields. isRealTime and the derived change values are left out.
        return "Market{" +
                "quotationCode='" + quotationCode + '\'' +
                ", selected='" + selected + '\'' +
                ", quotationName='" + quotationName + '\'' +
                ", currentPrices='" + currentPrices + '\'' +
                ", openQuotation='" + openQuotation + '\'' +
                '}';
    }

    /**
     * Parses a JSON array of markets. MarketListType carries the List<Market> element type.
     */
    public static List<Market> getList(String jsons) {
        // Gson returns null rather than an empty list when the input is null or empty.
        return new Gson().fromJson(jsons, new MarketListType().getType());
    }
}
