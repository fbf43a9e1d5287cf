/*
 * Shows how an entered average compares with a chosen vehicle. newInstance puts the unit index,
 * value and vehicle index in the arguments, onCreate reads them, and onCreateView finds the labels
 * and then runs convertAvg and showResults. convertAvg turns the value into kilometres per 20
 * liters and builds the messages, getResultScore rates it against the record's combined MPG, and
 * showResults writes everything to the views and colours the score.
 */
package com.zaltaro.vehicleassistant.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltaro.vehicleassistant.R;
import com.zaltaro.vehicleassistant.model.ConversionResult;
import com.zaltaro.vehicleassistant.model.VehicleAvgRecord;

public class GasMileageResultFragment extends Fragment {
    /**
     * Keys for the argument bundle written by newInstance and read back in onCreate.
     */
    private static final String AVG_UNIT = "AVG_UNIT";
    private static final String AVG_VALUE = "AVG_VALUE";
    private static final String VEHICLE_MODEL = "VEHICLE_MODEL";

    private int avgUnit, vehicleModel;

    private double avgValue;

    private TextView lblKm20Liter, lblUnitExp, lblVehicleScore, lblVehicleStats;

    private ProgressBar progressScore;

    private VehicleAvgRecord[] vehMpgRecords;

    /**
     * The values go into the arguments instead of fields so they survive the fragment being
     * recreated.
     */
    public static GasMileageResultFragment newInstance(int averageUnit, double averageValue, int vehicleModelIndex) {
        GasMileageResultFragment fragment = new GasMileageResultFragment();

        Bundle args = new Bundle();
        args.putInt(AVG_UNIT, averageUnit);
        args.putDouble(AVG_VALUE, averageValue);
        args.putInt(VEHICLE_MODEL, vehicleModelIndex);

        fragment.setArguments(args);

        return fragment;
    }

    public GasMileageResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field stays 0, so convertAvg takes the unit-0 branch and only
        // shows a toast.
        if (getArguments() != null) {
            avgUnit = getArguments().getInt(AVG_UNIT);
            avgValue = getArguments().getDouble(AVG_VALUE);
            vehicleModel = getArguments().getInt(VEHICLE_MODEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gas_mileage_result, container, false);

        // Returns the same cached array as the input form, so vehicleModel points at the record
        // the user picked.
        vehMpgRecords = VehicleAvgRecord.getRecords(getString(R.string.vehicle_model));

        lblVehicleScore = view.findViewById(R.id.lblVehicleScore);

        lblUnitExp = view.findViewById(R.id.lblUnitExplain);

        lblKm20Liter = view.findViewById(R.id.lblKm20Liter);

        lblVehicleStats = view.findViewById(R.id.lblVehicleStats);

        progressScore = view.findViewById(R.id.progressBarScore);
        progressScore.setProgress(0);

        view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the transaction added by the input form, which returns to it.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // This runs after every view is found, because showResults writes to them.
        showResults(convertAvg());

        return view;
    }

    /**
     * Returns null for unit 0; for units 1 to 3 it fills a ConversionResult, setting the km value
     * before its message because that message formats the stored number.
     */
    private ConversionResult convertAvg() {
        double converted;
        ConversionResult conversionResult = null;

        switch (avgUnit) {
            // A null result makes showResults do nothing, so the labels keep their layout text and
            // the bar stays at 0.
            case 0: // when No choice was selected
                Toast.makeText(getActivity(), R.string.select_avg_unit, Toast.LENGTH_LONG).show();
                break;
            case 1: //MPG
                // Example: 40 MPG times 8.5 gives 340 km per 20 liters.
                converted = avgValue * 8.5;
                conversionResult = new ConversionResult();
                conversionResult.setKmPer20Liter(converted);
                conversionResult.setKmPer20LiterMsg(getString(R.string.km_20l_full));
                conversionResult.setUnitExplainMsg(getString(R.string.unit_exp_full),
                        getString(R.string.one_gallon), Double.toString(avgValue).concat(getActivity().getString(R.string.space_mile)));
                conversionResult.setScore(getResultScore(avgValue));
                conversionResult.setVehicleStatsMsg(getString(R.string.vehicle_stats_full), getVehicleStats());
                break;
            case 2: //L/100KM
                // Here a lower input is better, so the value is divided instead of multiplied,
                // e.g. 5 L/100KM gives 2000 / 5 = 400.
                converted = 2000.0 / avgValue;
                conversionResult = new ConversionResult();
                conversionResult.setKmPer20Liter(converted);
                conversionResult.setKmPer20LiterMsg(getString(R.string.km_20l_full));
                conversionResult.setUnitExplainMsg(getString(R.string.unit_exp_full),
                        Double.toString(avgValue).concat(getActivity().getString(R.string.space_liter)), getActivity().getString(R.string.hundred_km));
                conversionResult.setScore(getResultScore(avgValue));
                conversionResult.setVehicleStatsMsg(getString(R.string.vehicle_stats_full), getVehicleStats());
                break;
            case 3: //KM/L
                // Example: 15 km/L times 20 gives 300.
                converted = avgValue * 20.0;
                conversionResult = new ConversionResult();
                conversionResult.setKmPer20Liter(converted);
                conversionResult.setKmPer20LiterMsg(getString(R.string.km_20l_full));
                conversionResult.setUnitExplainMsg(getString(R.string.unit_exp_full),
                        getString(R.string.one_liter), Double.toString(avgValue).concat(getActivity().getString(R.string.space_km)));
                conversionResult.setScore(getResultScore(avgValue));
                conversionResult.setVehicleStatsMsg(getActivity().getString(R.string.vehicle_stats), getVehicleStats());
                break;
        }

        return conversionResult;
    }

    /**
     * Calculate the score as the percentage of the selected vehicle model's combined MPG
     * that the given average reaches, after converting it to MPG.
     * @param avg the value to calculate the score depending on
     * @return score in percentage
     */
    private int getResultScore(double avg) {
        // Each case first converts to MPG, then divides by the record's combined MPG; the int cast
        // drops the fraction and nothing caps the result at 100. Unit 0 leaves the score at 0.
        double mpgValue;
        int score = 0;

        switch (avgUnit) {
            case 1: // MPG
                // Example: 40 MPG against a record of 39 gives 102.56, truncated to 102.
                score = (int) ((avg / vehMpgRecords[vehicleModel].getCombinedMpg()) * 100);
                break;
            case 2: // L/100KM to MPG
                // Example: 5 L/100KM becomes 235.214 / 5 = 47.04 MPG, which against 42 scores 112.
                mpgValue = 235.214 / avg;
                score = (int) ((mpgValue / vehMpgRecords[vehicleModel].getCombinedMpg()) * 100);
                break;
            case 3: // KM/L to MPG
                // Example: 15 km/L becomes about 35.28 MPG, which against 39 scores 90.
                mpgValue = avg * 2.35214583;
                score = (int) ((mpgValue / vehMpgRecords[vehicleModel].getCombinedMpg()) * 100);
                break;
        }
        return score;
    }

    private void showResults(ConversionResult result) {
        if (result != null) {
            lblUnitExp.setText(result.getUnitExplainMsg());
            lblVehicleStats.setText(result.getVehicleStatsMsg());
            lblKm20Liter.setText(result.getKmPer20LiterMsg());
            progressScore.setProgress(result.getScore());

            // The score is inserted into the vehicle_score_full format string.
            lblVehicleScore.setText(String.format(getString(R.string.vehicle_score_full), result.getScore()));

            // The ranges up to 49, 50 to 75 and 76 and above cover every int, so exactly one
            // colour is applied, e.g. 90 shows green.
            if(result.getScore()<=49)
            {
                lblVehicleScore.setTextColor(Color.RED);
            }
            else if(result.getScore()>=50 && result.getScore() <=75)
            {
                lblVehicleScore.setTextColor(Color.YELLOW);
            }
            else if(result.getScore()>=76)
            {
                lblVehicleScore.setTextColor(Color.GREEN);
            }
        }
    }

    /**
     * Gives the selected record's combined MPG, which convertAvg puts into the vehicle stats
     * message.
     */
    public int getVehicleStats() {
        return vehMpgRecords[vehicleModel].getCombinedMpg();
    }
}
