/*
 * Builds a vertical registration form that fills in the device registration code and collects a
 * user id and password. It sends them with the registration code in one comma-separated SMS to the
 * fixed number SMS_PHONE. A receiver, registered on first send, watches incoming SMS from that
 * number. A reply tagged krs fills the license and information fields, while krf clears the
 * license and shows the reason. The receiver unregisters itself after a recognized reply, so the
 * next send registers a fresh one. The license button then passes the license field to
 * Setting.RegisterByICPlain.
 */
package mapwork.swift.controls;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import mapwork.swift.system.Setting;

public class SMSRegisterControl extends LinearLayout {
	private EditText m_registertxt;
	private EditText m_usertxt;
	private EditText m_pwdtxt;
	private EditText m_infotxt;
	private EditText m_sntxt;
	
	/**
	 * Set in init, so both constructors get it; it is used to register the receiver and to show
	 * toasts.
	 */
	private Context m_context;
	
	public SMSRegisterControl( Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init( context);
		
	}
	
	public SMSRegisterControl( Context context) {
		super(context);
		init( context);
	}
	
	public void init( Context context) {
		m_context = context;
		
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams (android.view.ViewGroup.LayoutParams.FILL_PARENT
			,android.view.ViewGroup.LayoutParams.FILL_PARENT);
		
		// registercode
		String registercode = Setting.CreateICPlain();
		{
			TextView txt = new TextView( context);
			txt.setText( "Registeration code:");
			this.addView( txt, p);
			m_registertxt = new EditText( context);
			m_registertxt.setText( registercode);
			this.addView( m_registertxt, p);
		}
		
		// input name;password;sn
		{
			TextView txt = new TextView( context);
			txt.setText( "Please input license code:");
			this.addView( txt, p);

			TextView txt1 = new TextView( context);
			txt1.setText( "userid:");
			this.addView( txt1, p);
			m_usertxt = new EditText( context);
			this.addView( m_usertxt, p);

			TextView txt2 = new TextView( context);
			txt2.setText( "password:");
			this.addView( txt2, p);
			m_pwdtxt = new EditText( context);
			this.addView( m_pwdtxt, p);

			TextView txt3 = new TextView( context);
			txt3.setText( "information:");
			this.addView( txt3, p);
			m_infotxt = new EditText( context);
			this.addView( m_infotxt, p);

			
			Button btnSMS = new Button( context);
			btnSMS.setText( "send sms");
			btnSMS.setOnClickListener( mSMSClickListener);
			this.addView( btnSMS, p);

			// The license field has no label of its own and sits below the SMS button; the
			// receiver fills it from the reply, and the user can also type into it.
			m_sntxt = new EditText( context);
			this.addView( m_sntxt, p);

			Button btnOk = new Button( context);
			btnOk.setText( "generate license file");
			btnOk.setOnClickListener( mOkClickListener);
			this.addView( btnOk, p);
		}
		
		
	}
	
	private OnClickListener mSMSClickListener = new OnClickListener() {
		public void onClick( View v) {
				
			// Sends only when the registration code field has text; user id and password may be
			// empty and are still sent.
			if ( m_registertxt.getText().length()!=0) {
				// A receiver is created only when none is active; a recognized reply unregisters
				// it and sets this back to null. Passing BROADCAST_SMS limits delivery to senders
				// holding that permission.
				if ( m_receiver==null) {
					m_receiver = new SMSReceiver();
					IntentFilter filter = new IntentFilter(SMS_RECEIVED);
					m_context.registerReceiver(m_receiver, filter, "android.permission.BROADCAST_SMS", null);
				}
				m_gotSMS = false;
				// With user id u1, password pw and registration code RC, the body becomes
				// kr,u1,pw,p3,RC.
				String sbody = "kr";
				sbody += ",";
				sbody += m_usertxt.getText().toString();
				sbody += ",";
				sbody += m_pwdtxt.getText().toString();
				sbody += ",p3";
				sbody += ",";
				sbody += m_registertxt.getText().toString();
				m_receiver.sendSmsdMessage( m_context, SMS_PHONE, sbody);
			}
			
		}
	};

	final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	final String SMS_PHONE = "15550000000";
	private SMSReceiver m_receiver = null;
	private Boolean m_gotSMS = false;
	/**
	 * Declared as an inner class so it can write the form fields and clear m_receiver directly.
	 */
	public class SMSReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)   {
			// 从intent中获取短信, 如果没有短信，直接返回
			if (SMS_RECEIVED.equals(intent.getAction()) == false) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			// 如果没有短信内容，直接返回
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			// 解析短信内容
			Object [] objArray = (Object [])bundle.get("pdus");
			// Each entry in pdus is one raw PDU byte array, and each is decoded into its own
			// SmsMessage.
			SmsMessage [] messages = new SmsMessage[objArray.length];
			for (int i = 0; i < objArray.length; ++i) {
				messages[i] = SmsMessage.createFromPdu((byte [])objArray[i]);
			}
			// 得到短信发件人和短信内容
			for (SmsMessage currentMessage : messages) {
				sb.append("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0534:");
				sb.append(currentMessage.getDisplayOriginatingAddress());
				sb.append("\n------\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd------\n");
				sb.append(currentMessage.getDisplayMessageBody());
				
				String address = currentMessage.getDisplayOriginatingAddress();
				String body = currentMessage.getDisplayMessageBody();
				
				// Uses endsWith rather than an exact match, so a sender address carrying a prefix
				// before SMS_PHONE still matches.
				if ( address.endsWith( SMS_PHONE)) {
					// compare
					String []strlist =body.split(",");
					if ( strlist[0].equals( "krs")) {
						// A krs reply needs at least four fields; with fewer, the broken-content
						// message is shown and the license is cleared.
						if ( strlist.length< 4) {
							m_infotxt.setText( "sms's context is breaken.");
							m_sntxt.setText( "");
						} else {
							m_sntxt.setText( strlist[2]);
							m_infotxt.setText( strlist[3]);
						}
						m_gotSMS = true;
						
						// Unregisters on the first recognized reply, so any later message in the
						// same broadcast, and any later broadcast, is ignored until the next send.
						context.unregisterReceiver(m_receiver);
						m_receiver = null;
						return;
					} else if ( strlist[0].equals( "krf")) {
						m_gotSMS = true;
						// A krf reply needs at least three fields; the third becomes the
						// information text and the license stays empty.
						if ( strlist.length< 3) {
							m_infotxt.setText( "sms's context is breaken.");
							m_sntxt.setText( "");
						} else {
							m_sntxt.setText( "");
							m_infotxt.setText( strlist[2]);
						}
						m_gotSMS = true;
						
						context.unregisterReceiver(m_receiver);
						m_receiver = null;
						return;
					}
				}
			}
		}
		
		/**
		 * Sends through the default SmsManager, and the same PendingIntent is attached to every
		 * part sent.
		 */
		public void sendSmsdMessage( Context context, String strNo, String strContent) {
			SmsManager smsManager = SmsManager.getDefault();
			PendingIntent sentIntent = PendingIntent.getBroadcast(
				context, 0, new Intent(), 0);// 出错回调信息

			// A body longer than 70 characters is split by divideMessage, and each part goes out
			// as a separate text message to the same number.
			if (strContent.length() > 70) {// 当内容长度大于70时
				List<String> msgs = smsManager.divideMessage(strContent);
				Iterator<String> iterator = msgs.iterator();
				while (iterator.hasNext()) {
					smsManager.sendTextMessage(strNo, null, iterator.next(),
							sentIntent, null);
				}
			} else {
				smsManager.sendTextMessage(strNo, null,strContent, sentIntent, null);
			}
			Toast.makeText(context, "\ufffd\ufffd\ufffd\u0177\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();

		}
	};
	
	private OnClickListener mOkClickListener = new OnClickListener() {
		public void onClick( View v) {
				
			// Registers with whatever the license field holds, whether it came from the SMS reply
			// or was typed by hand.
			if ( m_sntxt.getText().length()==0) {
				Toast.makeText( m_context, "sn is emtpy", Toast.LENGTH_LONG).show();
			} else if ( Setting.RegisterByICPlain( m_sntxt.getText().toString())) {
				Toast.makeText( m_context, "success!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText( m_context, "fail!", Toast.LENGTH_LONG).show();
			}
			
		}
	};

}
