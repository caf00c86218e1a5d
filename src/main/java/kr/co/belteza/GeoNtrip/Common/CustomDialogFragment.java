/*
 * A DialogFragment whose dialog uses the cust_dialog_fragment style. HideDialog and ShowDialog
 * toggle the visibility of the existing dialog without dismissing it, so they need the dialog to
 * already exist.
 */
package kr.co.belteza.GeoNtrip.Common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import kr.co.belteza.GeoNtrip.R;

public class CustomDialogFragment extends DialogFragment {

    public static final String BGMAP_DIALOG = "MAPMANAGERDIALOG";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before the fragment builds its dialog, so the style takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.cust_dialog_fragment);
    }

    public void HideDialog() {
        getDialog().hide();
    }

    public void ShowDialog() {
        getDialog().show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
