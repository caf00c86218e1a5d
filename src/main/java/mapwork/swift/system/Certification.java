/*
 * Wraps a native certification object as an Android AsyncTask that logs in or out off the UI
 * thread. The constructor builds a DefaultHttpClient and passes it to ini, whose int result is
 * kept in mNative and passed to every native call. The Set methods forward strings to that object
 * and the Get methods read strings back from it. Callers set values and a listener, then execute
 * with 0 for login or 1 for logout; the listener is asked after the info step and is told the
 * final result.
 */
package mapwork.swift.system;

import android.os.AsyncTask;
import android.util.Log;

import java.util.EventListener;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class Certification extends AsyncTask<Integer, Void, Boolean> {
	
	/**
	 * Int returned by ini; finalize releases it only when it is above zero.
	 */
	private int mNative = 0x0;
	
	private HttpClient client = null;
	
	private CertificationListener mListener = null;
	
	public Certification()
	{
		client = new DefaultHttpClient();
		
		mNative = ini(client);
	}
	
	protected void finalize()
	{
		Log.i("("+android.os.Process.myTid()+")Swift", "Certification finalize");
		
		if( mNative>0 )
			releaseNative(mNative);
			
		// Zeroed after release so that a second finalize does not release the same value twice.
		mNative = 0x0;
	}
	
	public void SetEMSResturl(String sValue)
	{
		setEMSResturl(mNative, sValue);
	}
	
	public void SetVendorId(String sValue)
	{
		setVendorId(mNative, sValue);
	}
	
	public void SetVendorCode(String sValue)
	{
		setVendorCode(mNative, sValue);
	}
	
	public void SetSharedKey(String sValue)
	{
		setSharedKey(mNative, sValue);
	}
	
	public void SetSharedKeyID(String sValue)
	{
		setSharedKeyID(mNative, sValue);
	}
	
	public void SetAlias(String sValue)
	{
		setAlias(mNative, sValue);
	}
	
	public void SetFeatureId(String sValue)
	{
		setFeatureId(mNative, sValue);
	}
	
	public void SetInfoFormat(String sValue)
	{
		setInfoFormat(mNative, sValue);
	}
	
	public void SetProductNameVersion(String sValue)
	{
		setProductNameVersion(mNative, sValue);
	}
	
	public void SetEntitlementId(String sValue)
	{
		setEntitlementId(mNative, sValue);
	}
	
	public void SetUser(String sValue)
	{
		setUser(mNative, sValue);
	}
	
	public void SetCustomer(String sValue)
	{
		setCustomer(mNative, sValue);
	}
	
	public String GetRegisterResponse()
	{
		return getRegisterResponse(mNative);
	}
	
	public String GetInfoResponse()
	{
		return getInfoResponse(mNative);
	}
	
	public String GetLoginResponse()
	{
		return getLoginResponse(mNative);
	}
	
	public String GetLogoutResponse()
	{
		return getLogoutResponse(mNative);
	}
	
	public String GetStartDate()
	{
		return getStartDate(mNative);
	}
	
	public String GetEndDate()
	{
		return getEndDate(mNative);
	}
	
	public void SetSessionHandle(String sValue)
	{
		setSessionHandle(mNative, sValue);
	}
	
	public String GetSessionHandle()
	{
		return getSessionHandle(mNative);
	}
	
	@Override
	protected Boolean doInBackground(Integer... params)
	{
		Boolean bRet = false;
		
		// Login runs two native steps in order: usePostPaidFeature, where 1 means success, then
		// login, which runs only if the listener does not stop it. Any code other than 0 or 1,
		// such as 2, falls through and returns false, and an empty params array throws.
		if( params[0]==0 )//Login
		{
			Boolean bInfoOK = (1==usePostPaidFeature(mNative));//GetInfo
			
			if( mListener!=null )
			{
				
				// onAfterGetInfo runs on the background thread. Returning false skips login, and
				// the task still finishes, so onResult gets false. A null return throws when
				// unboxed.
				if( !mListener.onAfterGetInfo(bInfoOK) )
				{
					return false;
				}				
			}
			
			// Only a native result of exactly 1 counts as success; any other value leaves false.
			if( login(mNative)==1 )
				bRet = true;
		}
		else if( params[0]==1 )//Logout
		{
			if( logout(mNative)==1 )
				bRet = true;
		}
		
		return bRet;
	}
	
	@Override
    protected void onPreExecute() {
		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		
		// Runs on the UI thread after doInBackground; with no listener the result is dropped.
		if( mListener!=null )
			mListener.onResult(result);
	}
	
	/**
	 * Set this before execute, because doInBackground reads mListener on the worker thread.
	 */
	public void setListener(CertificationListener listener)
	{
		mListener = listener;
	}
	
	 public abstract static class CertificationListener implements EventListener
	 {
		public abstract Boolean onAfterGetInfo(Boolean bInfo);
		
		public abstract void onResult(Boolean bCertResult);
	 }
	
	static private native int ini(HttpClient client);
	
	static private native void releaseNative(int nNative);
	
	static private native void setEMSResturl(int nNative, String sValue);
	
	static private native void setVendorId(int nNative, String sValue);
	
	static private native void setVendorCode(int nNative, String sValue);
	
	static private native void setSharedKey(int nNative, String sValue);
	
	static private native void setSharedKeyID(int nNative, String sValue);
	
	static private native void setAlias(int nNative, String sValue);
	
	static private native void setFeatureId(int nNative, String sValue);
	
	static private native void setInfoFormat(int nNative, String sValue);
	
	static private native void setProductNameVersion(int nNative, String sValue);
	
	static private native void setEntitlementId(int nNative, String sValue);
	
	static private native void setUser(int nNative, String sValue);
	
	static private native void setCustomer(int nNative, String sValue);
	
	static private native String getRegisterResponse(int nNative);
	
	static private native String getInfoResponse(int nNative);
	
	static private native String getLoginResponse(int nNative);
	
	static private native String getLogoutResponse(int nNative);
	
	static private native String getStartDate(int nNative);
	
	static private native String getEndDate(int nNative);
	
	static private native void setSessionHandle(int nNative, String sValue);
	
	static private native String getSessionHandle(int nNative);

	static private native int usePostPaidFeature(int nNaitve);
	
	static private native int login(int nNative);
	
	static private native int logout(int nNative);
}
