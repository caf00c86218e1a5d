/*
 * Base activity that passes itself to Setting.Initialize as soon as the platform's own onCreate
 * has run.
 */
package mapwork.swift.app;

import android.os.Bundle;

import mapwork.swift.system.Setting;

public class Activity extends android.app.Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Setting.Initialize(this);
	}
}
