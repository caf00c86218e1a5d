/*
 * Base service that passes itself to Setting.Initialize on creation; onBind returns null, so
 * clients cannot bind to it.
 */
package mapwork.swift.app;

import android.content.Intent;
import android.os.IBinder;

import mapwork.swift.system.Setting;

public class Service extends android.app.Service {
	@Override
	public void onCreate() {
		super.onCreate();
		Setting.Initialize(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
