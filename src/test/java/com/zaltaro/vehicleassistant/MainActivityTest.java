/*
 * Tests the fuel-economy flow end to end under Robolectric: each test starts MainActivity, fills
 * in the average, unit and model, clicks, then reads labels, toasts, the progress bar and the back
 * stack. The helpers chain as enter, then click, with calc doing both, and each step drains the
 * main looper so fragment transactions and listeners finish before the assertions run. Spinner
 * positions are list indices, and index 0 is the prompt entry.
 */
package com.zaltaro.vehicleassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drives both screens through MainActivity, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Unit spinner indices; index 0 is the prompt, which
     * unitPromptOpensResultWithToastAndNoFigures picks on purpose.
     */
    private static final int MPG = 1, L_100KM = 2, KM_L = 3;
    /** Ford Fusion Hybrid 2010-2012, 39 MPG; Ford Lincoln Hybrid 2015-2016, 40 MPG. */
    private static final int FUSION_39 = 1, LINCOLN_40 = 9;

    /**
     * JUnit builds a new instance for each test, so each test gets its own created and resumed
     * activity.
     */
    private MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void enter(String avg, int unit, int model) {
        ((EditText) view(R.id.txtAvg)).setText(avg);
        ((Spinner) view(R.id.spnAvgUnit)).setSelection(unit);
        ((Spinner) view(R.id.spnVehicleModel)).setSelection(model);
        // Lets the spinners lay out their new selections, as the screen does before a click.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /**
     * Drains the main looper so the click's fragment transaction has run before the caller looks
     * up views.
     */
    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    private void calc(String avg, int unit, int model) {
        enter(avg, unit, model);
        click(R.id.btnCalc);
    }

    @Test
    public void startShowsInputScreenWithPromptsAndModels() {
        Spinner units = view(R.id.spnAvgUnit);
        Spinner models = view(R.id.spnVehicleModel);
        assertEquals(4, units.getCount());
        assertEquals(activity.getString(R.string.avg_unit), units.getItemAtPosition(0));
        assertEquals("KM/L", units.getItemAtPosition(KM_L));
        assertEquals(10, models.getCount());
        assertEquals(activity.getString(R.string.vehicle_model), models.getItemAtPosition(0).toString());
        assertEquals("Ford Lincoln Hybrid 2015-2016", models.getItemAtPosition(LINCOLN_40).toString());
        assertNull(activity.findViewById(R.id.btnOk));
    }

    @Test
    public void calcWithMpgShowsResultScreen() {
        // 40 against 39 MPG is 1.026, shown as 102%, while the bar stops at 100; every expected
        // distance in this class is the MPG times 8.5, so 40 gives 340.
        calc("40", MPG, FUSION_39);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("340 km per 20 liters", text(R.id.lblKm20Liter));
        assertEquals("1 gallon of fuel takes you 40.0 miles", text(R.id.lblUnitExplain));
        assertEquals("This model's combined average is 39 MPG", text(R.id.lblVehicleStats));
        assertEquals("Your score: 102%", text(R.id.lblVehicleScore));
        assertEquals(Color.GREEN, ((TextView) view(R.id.lblVehicleScore)).getCurrentTextColor());
        assertEquals(100, ((ProgressBar) view(R.id.progressBarScore)).getProgress());
    }

    @Test
    public void litresPer100KmIsInvertedAndScoredAsMpg() {
        // 5 L/100 km is 20 km/L, so 400 km per 20 liters; at 0.425 km/L per MPG that is about
        // 47.06 MPG, and 47.06 / 39 gives 120%.
        calc("5", L_100KM, FUSION_39);
        assertEquals("400 km per 20 liters", text(R.id.lblKm20Liter));
        assertEquals("5.0 liters of fuel takes you 100 km", text(R.id.lblUnitExplain));
        assertEquals("This model's combined average is 39 MPG", text(R.id.lblVehicleStats));
        assertEquals("Your score: 120%", text(R.id.lblVehicleScore));
    }

    @Test
    public void kmPerLitreIsScoredAsMpgWithShortStats() {
        // At the same ratio 17 km/L is 40 MPG, so the distance and score match the MPG test.
        calc("17", KM_L, FUSION_39);
        assertEquals("340 km per 20 liters", text(R.id.lblKm20Liter));
        assertEquals("1 liter of fuel takes you 17.0 km", text(R.id.lblUnitExplain));
        // Compared through the resource, so the expected text follows the vehicle_stats format
        // string with 39 filled in.
        assertEquals(activity.getString(R.string.vehicle_stats, 39), text(R.id.lblVehicleStats));
        assertEquals("Your score: 102%", text(R.id.lblVehicleScore));
    }

    @Test
    public void scoreBandsColourTheLabelAndSetTheBar() {
        // Against 40 MPG: 19.5 scores 48, 20 scores 50, 30 scores 75, 30.5 scores 76; km per 20 L
        // keeps one decimal at most.
        String[] avgs = {"19.5", "20", "30", "30.5"};
        // Each distance is the average times 8.5, so 19.5 gives 165.75, shown as 165.8.
        String[] kms = {"165.8", "170", "255", "259.2"};
        int[] scores = {48, 50, 75, 76};
        // Scores are truncated, so 19.5 / 40 = 48.75 gives 48; the expected colours put 50 and 75
        // in the yellow band, with red below it and green above it.
        int[] colours = {Color.RED, Color.YELLOW, Color.YELLOW, Color.GREEN};
        for (int i = 0; i < avgs.length; i++) {
            // A fresh activity for each pass, since the previous calc left the result screen on
            // top of the inputs.
            activity = Robolectric.setupActivity(MainActivity.class);
            calc(avgs[i], MPG, LINCOLN_40);
            assertEquals(kms[i] + " km per 20 liters", text(R.id.lblKm20Liter));
            assertEquals("Your score: " + scores[i] + "%", text(R.id.lblVehicleScore));
            assertEquals(colours[i], ((TextView) view(R.id.lblVehicleScore)).getCurrentTextColor());
            assertEquals(scores[i], ((ProgressBar) view(R.id.progressBarScore)).getProgress());
        }
    }

    @Test
    public void missingAverageOrModelToastsAndStays() {
        // A blank and a lone dot both count as no average; each attempt leaves the input screen
        // up, so the next calc can reuse its views.
        calc(" ", MPG, FUSION_39);
        assertEquals(activity.getString(R.string.enter_avg_value), ShadowToast.getTextOfLatestToast());
        calc(".", MPG, FUSION_39);
        assertEquals(activity.getString(R.string.enter_avg_value), ShadowToast.getTextOfLatestToast());
        // Model index 0 is the prompt entry.
        calc("40", MPG, 0);
        assertEquals(activity.getString(R.string.select_vehicle_model), ShadowToast.getTextOfLatestToast());
        // No transaction reached the back stack, and the result screen's OK button is absent.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(activity.findViewById(R.id.btnOk));
    }

    @Test
    public void unitPromptOpensResultWithToastAndNoFigures() {
        // Unlike a missing average or model, a missing unit still opens the result screen, but
        // with empty labels and the bar at 0.
        calc("40", 0, FUSION_39);
        assertEquals(activity.getString(R.string.select_avg_unit), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.lblKm20Liter));
        assertEquals("", text(R.id.lblVehicleScore));
        assertEquals(0, ((ProgressBar) view(R.id.progressBarScore)).getProgress());
    }

    @Test
    public void clearEmptiesInputsAndHidesKeyboard() {
        enter("40", MPG, FUSION_39);
        // Shows the keyboard first, so the final assertion proves that Clear hid it rather than
        // that it was never shown.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view(R.id.txtAvg), 0);
        click(R.id.btnClear);
        assertEquals("", text(R.id.txtAvg));
        assertEquals(0, ((Spinner) view(R.id.spnAvgUnit)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) view(R.id.spnVehicleModel)).getSelectedItemPosition());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void okReturnsToInputScreenWithInputsKept() {
        calc("40", MPG, FUSION_39);
        // OK pops the back stack, and the restored input fragment keeps the text and both spinner
        // selections.
        click(R.id.btnOk);
        assertNull(activity.findViewById(R.id.btnOk));
        assertNotNull(activity.findViewById(R.id.btnCalc));
        assertEquals("40", text(R.id.txtAvg));
        assertEquals(MPG, ((Spinner) view(R.id.spnAvgUnit)).getSelectedItemPosition());
        assertEquals(FUSION_39, ((Spinner) view(R.id.spnVehicleModel)).getSelectedItemPosition());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
