/*
 * Shows a themed dialog for the activity passed in as context, which must be a FragmentActivity
 * that also implements GeoEventListener, because the constructor casts it to both. Only TYPE 0
 * builds any content, inflating the warning layout that setMessage writes into. The Exit button
 * closes the dialog, and so does a tap outside it, but the back key does nothing. The map-layer
 * checks read the shared MainActivity.map and report whether the "RefMP_point" layer is present.
 */
package kr.co.belteza.GeoNtrip.Common;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.Modules.GeoEventListener;
import kr.co.belteza.GeoNtrip.R;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View mView = null;

    //DIALOG TYPE
    public static final byte JOB_MANAGEMENT = 10;
    public static final byte CALIBRATION_METHOD = 11;
    public static final byte ROAD_NEW_DEFINE = 12;
    public static final byte OFFSET_SAVE_YN = 13;
    public static final byte STAKEOUT_MANAGER = 14;
    public static final byte HYUNHWANG_SURVEY = 15;
    public static final byte POINTOFFSET_KEYINPUT = 58;
    public static final byte TOTAL_CHECK_MESSAGE = 47;
    public static final byte TOTAL_MACHINEHIGHT = 59;

    public static final byte TOTAL_BENCHMARK_MODE = 42;
    public static final byte POINT_MANAGER = 45;
    public static final byte TOTAL_ADD = 46;
    public static final byte TOTAL_STYLE = 31;
    public static final byte CHANGE_VALUE = 29;
    public static final byte DEFAULT_WARNING_SAVE_Y = 26;
    public static final byte DEFAULT_WARNING_SAVE_N = 27;
    public static final byte DEFAULT_WARNING_CANCEL = 28;
    boolean yn = false;
    onTargetValueSet mTargetValueReceiver;
    private String TAG;
    FragmentActivity mAct;
    Context mCtx;
    GeoEventListener mCallBack;

    /**
     * The style applied is always R.style.cust_dialog. If context is not both a FragmentActivity
     * and a GeoEventListener, a ClassCastException is thrown here.
     */
    public CustomDialog(Context context, int theme, int TYPE, String Title, String TAG) {
        super(context, R.style.cust_dialog);
        this.TAG = TAG;
        mAct = (FragmentActivity) context;
        mCtx = context;
        mCallBack = (GeoEventListener) mAct;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only TYPE 0 is handled. Any other value leaves mView null and sets no content, so a
        // later setMessage call throws a NullPointerException.
        switch (TYPE) {

            case 0:
                mView = mLayoutInflater.inflate(R.layout.default_warning_dialog, null);
                setTitle(Title);
                setContentView(mView);
                DefaultWarningInitView();
                // A tap outside closes the dialog, which matters because the empty onBackPressed
                // means the back key cannot.
                setCanceledOnTouchOutside(true);
                break;
            default:
                break;
        }

    }


    public void setOnTargetValueReceiver(CustomDialog.onTargetValueSet l) {
        mTargetValueReceiver = l;
    }

    private void DefaultWarningInitView() {
    }

    @Override
    public void onClick(View v) {
        // Only the Exit button reacts. Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.btn_Exit:
                dismiss();
                break;
        }
    }

    public boolean yn() {
        return yn;
    }

    /**
     * GetLayerIndex returning -1 is read as "layer absent", so any other index, 0 included, gives
     * true.
     */
    public boolean CheckMPBPLayer() {
        boolean CheckLayer = false;
        if (MainActivity.map.GetLayerIndex("RefMP_point") != -1)
            CheckLayer = true;
        return CheckLayer;
    }

    /**
     * Depends on mView holding the TYPE 0 warning layout, which contains txt_warningText.
     */
    public void setMessage(String msg) {
        ((TextView) mView.findViewById(R.id.txt_warningText)).setText(msg);
    }

    private boolean CheckMachinePoint() {
        boolean checkM = false;
        if (MainActivity.map.GetLayerIndex("RefMP_point") != -1)
            checkM = true;
        return checkM;
    }

    /**
     * Because super is never called, Dialog's default back handling, which would dismiss the
     * dialog, does not run.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    // Point offset key input
    public void setPointOffsetKeyInput() {

    }

    /**
     * Callback that receives one String value. It is registered through setOnTargetValueReceiver.
     */
    public interface onTargetValueSet {
        void setTargetValue(String Dateformat);
    }
}
