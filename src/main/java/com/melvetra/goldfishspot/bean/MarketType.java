/*
 * Describes one exchange tab on the market screen. Gson fills it from a JSON array through
 * getList, and id and exchangeName have no setters.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * 交易所（行情页签）
 */
@Keep
public class MarketType {
    private String id;
    private String exchangeName;

    public String getId() {
        return id;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    @Override
    public String toString() {
        // Debug text that shows both fields, for example MarketType{id='1', exchangeName='X'}.
        return "MarketType{" +
                "id='" + id + '\'' +
                ", exchangeName='" + exchangeName + '\'' +
                '}';
    }

    /**
     * Parses a JSON array string into a list, using the element type given by MarketTypeListType.
     */
    public static List<MarketType> getList(final String marketTypeListJson) {
        // A null or empty string returns null, and a missing key leaves its field null.
        return new Gson().fromJson(marketTypeListJson, new MarketTypeListType().getType());
    }
}
