/*
 * Builds a vertical form that shows the device registration code from Setting.CreateICPlain and
 * lets the user type a license code. Pressing the button passes that code to
 * Setting.RegisterByICPlain and reports the outcome in a toast. Both constructors store the
 * context before init runs, because the click listener needs it for toasts.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mapwork.swift.system.Setting;

public class RegisterControl extends LinearLayout {
	private EditText m_registertxt;
	private EditText m_sntxt;
	private Context mContext;
	
	public RegisterControl( Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init( context);
	}
	
	public RegisterControl( Context context) {
		super(context);
		mContext = context;
		init( context);
	}
	
	/**
	 * Views are stacked in this order: label, registration code field, license label, license
	 * field, button. The registration code is read once, at construction, and is not refreshed
	 * later.
	 */
	public void init( Context context) {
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
		
		// input sn
		{
			TextView txt = new TextView( context);
			txt.setText( "Please input license code:");
			this.addView( txt, p);
			m_sntxt = new EditText( context);
			this.addView( m_sntxt, p);
			
			Button btnOk = new Button( context);
			btnOk.setText( "generate license file");
			btnOk.setOnClickListener( mOkClickListener);
			this.addView( btnOk, p);
		}
		
	}
	
	private OnClickListener mOkClickListener = new OnClickListener() {
		public void onClick( View v) {
				
			// An empty license field makes the click do nothing, with no message shown.
			if ( m_sntxt.getText().length()!=0) {
				String str_sn = m_sntxt.getText().toString();
				if ( Setting.RegisterByICPlain( str_sn)) {
					// On success the toast shows the path returned by Setting.GetSnFilePath next
					// to the word "Register at".
					Toast.makeText( mContext, "Register at" + Setting.GetSnFilePath(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText( mContext, "Register failure", Toast.LENGTH_SHORT).show();
				}
			}
			
		}
	};

}
