/*
 * Application subclass that also acts as an uncaught-exception handler, whose handler body is
 * empty. A private helper appends stack traces to a log file. The inner Certification subclass is
 * configured from Constants and runs a logout request; on success it shows a toast, checks SN
 * activation, reads the logout response and may end the process.
 */
package kr.co.belteza.GeoNtrip;

import android.app.Application;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import kr.co.belteza.GeoNtrip.Common.Constants;

import mapwork.swift.system.Certification;
import mapwork.swift.system.Setting;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ApplicationClass extends Application implements Thread.UncaughtExceptionHandler {// 실제사용하는 Application클래스 

	public ApplicationClass() {
		super();			
	}
	
	/**
	 * Application onCreate
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * 처리되지 않은 예외를 아무 처리 없이 무시한다
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	}

	/**
	 * Error Message
	 * @param ex
	 */
	private void WriteErrLog(Throwable ex) {
		// Plain concatenation, so USERFILE_DIRECTORY must already end with a path separator.
		final String FilePath = Constants.USERFILE_DIRECTORY + "log.txt";
		final File LogFile = new File(FilePath);
		
		// Every exception from creating or writing the file is caught and dropped, so logging
		// never passes an error on to its caller.
		try {
			
			//-- 1. 파일 생성
			if(!LogFile.exists()) {
				LogFile.createNewFile();
			}
			
			//-- 2. 파일에 내용 Write
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
	                new FileOutputStream(FilePath, true), "euc-kr"));
			// The stream opens in append mode with EUC-KR encoding, so each entry goes after
			// earlier ones: the trace, the word Error, blank lines, then one platform line
			// separator.
			out.write(android.util.Log.getStackTraceString(ex) + "  Error\n\n\n");
			out.newLine();
			out.close();

			
		} catch (Exception e) {}
		
	}
	
	/**
	 * 처리되지 않은 Error발생 시 Logout Process를 처리
	 *
	 */
	public class UnCauchedExceptionLogOut extends Certification
	{
		/**
		 * Starts false; onPostExecute ends the process only when this is true after
		 * GetLogoutResponse().
		 */
		boolean LogoutResult = false;
		
		public UnCauchedExceptionLogOut()
		{
			this.SetSessionHandle(Constants.loginsessionhandle);
			// Sets the hostname verifier on the default factory instance returned by
			// getSocketFactory, not on one owned by this object.
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			
			// onResult ends the process whatever value it receives, while onAfterGetInfo returns
			// null.
			setListener(new CertificationListener() { 
	            
	            @Override 
	            public void onResult(Boolean value) {   
	            	// 프로세스 종료
	            	android.os.Process.killProcess(android.os.Process.myPid());
	            	System.exit(10);
	            }

				@Override
				public Boolean onAfterGetInfo(Boolean value) {
					return null;
				}
	        }); 

			this.SetEMSResturl(Constants.EMSResult);
			this.SetVendorId(Constants.VendorID);
			this.SetVendorCode(Constants.VendorCode);
			this.SetSharedKey(Constants.SharedKey);
			this.SetSharedKeyID(Constants.SharedKeyID);
			this.SetAlias(Constants.Alias);
			this.SetFeatureId(Constants.FeatureId);
			this.SetInfoFormat(Constants.InfoFormat);
			
			
		}
		 
        @Override 
        protected void onPreExecute() { 
           super.onPreExecute(); 

        } 
         
        @Override 
        protected Boolean doInBackground(Integer... params) { 
            
            Boolean result = false;
            try {
            	// The params are ignored and the superclass always gets 1; any exception becomes
            	// false.
            	result = super.doInBackground(1); 
            }
            catch (Exception ex)
            {
            	result = false;
            }
            
            return result;
        } 
         
        @Override 
    	protected void onPostExecute(Boolean result) { 
           super.onPostExecute(result);  
           
           if(result) {
        	   Toast.makeText(ApplicationClass.this.getApplicationContext(), ApplicationClass.this.getString(R.string.Success), Toast.LENGTH_SHORT).show();
			   
			   // SN체크 
			   Setting.CheckSnActivation(); 		  			
			   // 서버로부터 로그아웃 결과 획득
			   GetLogoutResponse();
			   
			   if (LogoutResult == true) {
				   android.os.Process.killProcess(android.os.Process.myPid());
				   System.exit(10);
			   }
		   } else {
			   Toast.makeText(ApplicationClass.this.getApplicationContext(), ApplicationClass.this.getString(R.string.Fail), Toast.LENGTH_SHORT).show();
		   }
        } 
	}
}
