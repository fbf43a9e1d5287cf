/*
 * Holds the finished text and the score for the result screen. Each message setter formats its
 * text as soon as it is called, so the getters only return stored strings.
 */
package com.zaltaro.vehicleassistant.model;

import com.zaltaro.vehicleassistant.util.Format;

public class ConversionResult {
    private String unitExplainMsg, kmPer20LiterMsg, vehicleStatsMsg;
    private int score;
    private double kmPer20Liter;

    public String getUnitExplainMsg() {
        return unitExplainMsg;
    }

    /**
     * The varargs array is passed whole as the format arguments, so the params fill the
     * placeholders in order.
     */
    public void setUnitExplainMsg(String msg, String... params) {
        this.unitExplainMsg = String.format(msg, params);
    }

    //km_20l_full
    public String getKmPer20LiterMsg() {
        return kmPer20LiterMsg;
    }

    /**
     * Formats the value held at this moment, so setKmPer20Liter must be called first, or the
     * message shows the default 0.
     */
    public void setKmPer20LiterMsg(String msg) {
        this.kmPer20LiterMsg = String.format(msg, getKmPer20LiterFormatted());
    }

    //vehicle_stats_full
    public String getVehicleStatsMsg() {
        return vehicleStatsMsg;
    }

    public void setVehicleStatsMsg(String msg, int combinedMpg) {
        this.vehicleStatsMsg = String.format(msg, combinedMpg);
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setKmPer20Liter(double kmPer20Liter) {
        this.kmPer20Liter = kmPer20Liter;
    }

    public String getKmPer20LiterFormatted() {
        return Format.format(kmPer20Liter);
    }
}
