/*
 * Starts the app on the gas mileage input fragment, placed in R.id.container, the container that
 * holds the app's screens.
 */
package com.zaltaro.vehicleassistant;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zaltaro.vehicleassistant.fragments.GasMileageFragment;

/**
 * The launcher activity: holds the screens in R.id.container and opens on the input screen.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the existing fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, GasMileageFragment.newInstance())
                    .commit();
        }
    }
}
