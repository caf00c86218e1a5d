/*
 * Logs out by configuring the Certification base class and running its background work with
 * argument 1 behind a progress dialog. The constructor passes the stored login session handle and
 * the vendor, key, alias, feature and format constants to the base class and registers a listener
 * whose onResult records the logout outcome. After a successful run it calls
 * Setting.CheckSnActivation and GetLogoutResponse, then closes the whole application unless the
 * logout came from the left side.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.R;

import mapwork.swift.system.Certification;
import mapwork.swift.system.Setting;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class LogoutThread extends Certification {
    public boolean isLeftSide = false;
    /**
     * Written only by the listener's onResult; stays false if that is never called.
     */
    boolean LogoutResult = false;

    Context mCtx;
    ProgressDialog pDlg;

    public LogoutThread(Context context, boolean _isLeftSide) {
        this.mCtx = context;
        isLeftSide = _isLeftSide;

        SetSessionHandle(Constants.loginsessionhandle);
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        setListener(new CertificationListener() {
            @Override
            public void onResult(Boolean result) {
                LogoutResult = (result ? true : false);
            }

            @Override
            public Boolean onAfterGetInfo(Boolean info) {
                return null;
            }
        });

        SetEMSResturl(Constants.EMSResult);
        SetVendorId(Constants.VendorID);
        SetVendorCode(Constants.VendorCode);
        SetSharedKey(Constants.SharedKey);
        SetSharedKeyID(Constants.SharedKeyID);
        SetAlias(Constants.Alias);

        SetFeatureId(Constants.FeatureId);

        SetInfoFormat(Constants.InfoFormat);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDlg = ProgressDialog.show(mCtx, "", mCtx.getString(R.string.BEING_LOGOUT));
    }

    @Override
    protected Boolean doInBackground(Integer... args) {
        // Ignores the arguments given to execute and always hands the base class a single 1.
        return super.doInBackground(new Integer[] { 1 });
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Dismissed before the result check, so the dialog closes on failure as well.
        pDlg.dismiss();
        if (result) {
            Setting.CheckSnActivation();

            GetLogoutResponse();

            // Read after GetLogoutResponse returns, so it holds whatever onResult last stored by
            // then.
            if (LogoutResult == true && !isLeftSide)
                MainActivity.FinishApplication();
        }
    }
}
