/*
 * Builds the mileage input form: a text field for an average value, a unit spinner and a vehicle
 * spinner filled from the shared VehicleAvgRecord array. The Calc button validates the input,
 * parses the value and replaces the container with a GasMileageResultFragment that gets both
 * spinner positions and the number, keeping this form on the back stack. Clear resets every field.
 * Spinner positions are passed as plain indices, so the result screen only works while it reads
 * the units and records in this same order.
 */
package com.zaltaro.vehicleassistant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.zaltaro.vehicleassistant.R;
import com.zaltaro.vehicleassistant.model.VehicleAvgRecord;

public class GasMileageFragment extends Fragment {
    /**
     * Slot 0 is a placeholder whose text is set from a string resource in onCreateView. Slots 1 to
     * 3 must stay in the order MPG, L/100KM, KM/L, because GasMileageResultFragment switches on
     * these positions.
     */
    private String[] avgUnitArray = {null, "MPG", "L/100KM", "KM/L"};
    private Spinner spnAvgUnit, spnVehicleModel;
    private VehicleAvgRecord[] vehMpgRecords;
    private EditText txtAvg;

    public GasMileageFragment() {
        // Required empty public constructor
    }

    public static GasMileageFragment newInstance() {
        return new GasMileageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gas_mileage, container, false);

        // getRecords builds the array once and caches it statically, so this spinner and the
        // result screen index the same array, with the placeholder at position 0.
        vehMpgRecords = VehicleAvgRecord.getRecords(getString(R.string.vehicle_model));

        txtAvg = view.findViewById(R.id.txtAvg);
        // This is filled in before the adapter is built so the spinner's first row shows the
        // prompt instead of null.
        avgUnitArray[0] = getString(R.string.avg_unit);
        spnAvgUnit = view.findViewById(R.id.spnAvgUnit);
        ArrayAdapter<String> avgUnitAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, avgUnitArray);

        spnAvgUnit.setAdapter(avgUnitAdapter);

        spnVehicleModel = view.findViewById(R.id.spnVehicleModel);
        ArrayAdapter<VehicleAvgRecord> vehicleModelAdapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, vehMpgRecords);
        spnVehicleModel.setAdapter(vehicleModelAdapter);

        view.findViewById(R.id.btnCalc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty text and the vehicle placeholder are checked here; leaving the unit
                // on its placeholder is reported later by the result screen.
                if (txtAvg.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), R.string.enter_avg_value, Toast.LENGTH_LONG).show();
                } else if (spnVehicleModel.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), R.string.select_vehicle_model, Toast.LENGTH_LONG).show();
                } else {
                    double avgValue;
                    try {
                        // The untrimmed text is parsed, but Double.parseDouble ignores surrounding
                        // whitespace itself; input such as "abc" shows the same toast and leaves
                        // the form open.
                        avgValue = Double.parseDouble(txtAvg.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), R.string.enter_avg_value, Toast.LENGTH_LONG).show();
                        return;
                    }
                    hideKeyboard(txtAvg);
                    // The result screen replaces this one and the transaction is put on the back
                    // stack, so the result's OK button or the back key brings this form back.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, GasMileageResultFragment.newInstance(
                                    spnAvgUnit.getSelectedItemPosition(),
                                    avgValue,
                                    spnVehicleModel.getSelectedItemPosition()), "GasMileageResultFragment")
                            .addToBackStack("GasMileageResultFragment")
                            .commit();
                }
            }
        });

        view.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtAvg.setText("");
                // Passing true animates each spinner back to its placeholder row.
                spnAvgUnit.setSelection(0, true);
                spnVehicleModel.setSelection(0, true);
                hideKeyboard(txtAvg);
            }
        });

        return view;
    }

    /**
     * Closes the soft keyboard through the window token of the given field; it calls getActivity,
     * so it needs the fragment to be attached.
     */
    private void hideKeyboard(EditText view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
