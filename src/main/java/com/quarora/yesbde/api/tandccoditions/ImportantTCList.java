/*
 * Gson model for the importantTermsConditions response: three lists of text, each under a fixed
 * upper-case JSON key. The lists are public and are also reachable through getters and setters,
 * which return or replace the same references.
 */
package com.quarora.yesbde.api.tandccoditions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImportantTCList {

    /**
     * Each list is preset to empty, so a key absent from the response leaves an empty list rather
     * than null.
     */
    @SerializedName("TC_DAILY_PRIZE_WINNER")
    @Expose
    public List<String> TcDailyPrize = new ArrayList<String>();

    @SerializedName("TC_EXPRESSION_OF_THE_YEAR")
    @Expose
    public List<String> TcExpressionOfTheYear = new ArrayList<String>();

    /**
     * The JSON key is TC_TODAYS_BDE_WINNER even though the field and its accessors say
     * ExpressionOfTheDay; only the annotation decides which key fills it.
     */
    @SerializedName("TC_TODAYS_BDE_WINNER")
    @Expose
    public List<String> TcExpressionOfTheDay = new ArrayList<String>();

    public ImportantTCList() {
    }

    public List<String> getTcDailyPrize() {
        return TcDailyPrize;
    }

    public void setTcDailyPrize(List<String> tcDailyPrize) {
        TcDailyPrize = tcDailyPrize;
    }

    public List<String> getTcExpressionOfTheYear() {
        return TcExpressionOfTheYear;
    }

    public void setTcExpressionOfTheYear(List<String> tcExpressionOfTheYear) {
        TcExpressionOfTheYear = tcExpressionOfTheYear;
    }

    public List<String> getTcExpressionOfTheDay() {
        return TcExpressionOfTheDay;
    }

    public void setTcExpressionOfTheDay(List<String> tcExpressionOfTheDay) {
        TcExpressionOfTheDay = tcExpressionOfTheDay;
    }
}
