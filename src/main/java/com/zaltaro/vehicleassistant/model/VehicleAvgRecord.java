/*
 * Pairs a display label with a combined MPG figure and keeps one static table of these records.
 * The input form's spinner shows the labels through toString, and the result screen reads the MPG
 * at the same index to compute the score.
 */
package com.zaltaro.vehicleassistant.model;

public class VehicleAvgRecord {
    private String label;

    private int combinedMpg;

    public VehicleAvgRecord() {
    }

    public VehicleAvgRecord(String title, int combinedMpg) {
        this.label = title;
        this.combinedMpg = combinedMpg;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCombinedMpg() {
        return combinedMpg;
    }

    public void setCombinedMpg(int combinedMpg) {
        this.combinedMpg = combinedMpg;
    }

    @Override
    public String toString() {
        // ArrayAdapter shows each item's toString, so this label is the spinner row text.
        return label;
    }

    /**
     * One array shared by every caller for the life of the process.
     */
    private static VehicleAvgRecord[] vehMpgRecords;

    /**
     * The argument is used only on the first call, as the label of slot 0; later calls return the
     * cached array and ignore it.
     */
    public static VehicleAvgRecord[] getRecords(String chooseVehicleModel) {
        if (vehMpgRecords != null)
            return vehMpgRecords;

        vehMpgRecords = new VehicleAvgRecord[10];

        // Placeholder row with MPG 0, which the input form refuses to submit.
        vehMpgRecords[0] = new VehicleAvgRecord(chooseVehicleModel, 0);

        //Ford Hybrids from 2006 to 2016
        vehMpgRecords [1] = new VehicleAvgRecord("Ford Fusion Hybrid 2010-2012", 39);
        vehMpgRecords [2] = new VehicleAvgRecord("Ford Fusion Hybrid 2013-2015", 42);
        vehMpgRecords [3] = new VehicleAvgRecord("Ford Fusion Energi Plug-in Hybrid 2013-2015", 88);
        vehMpgRecords [4] = new VehicleAvgRecord("Ford Escape Hybrid 2006", 29);
        vehMpgRecords [5] = new VehicleAvgRecord("Ford Escape Hybrid 2007", 30);
        vehMpgRecords [6] = new VehicleAvgRecord("Ford Escape Hybrid 2008-2012", 32);
        vehMpgRecords [7] = new VehicleAvgRecord("Ford Lincoln Hybrid 2011-2012", 39);
        vehMpgRecords [8] = new VehicleAvgRecord("Ford Lincoln Hybrid 2013-2014", 38);
        vehMpgRecords [9] = new VehicleAvgRecord("Ford Lincoln Hybrid 2015-2016", 40);

        return (vehMpgRecords);
    }
}
