/*
 * Stand-in for the platform's J2ME-on-Android layer: a MIDlet is an Android activity.
 * The activity's resume starts the MIDlet, its pause pauses it, and notifyDestroyed finishes it.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;

public abstract class MIDlet extends Activity {
	/** The application's assets, where J2ME resource paths are looked up. */
	public static AssetManager am;
	/** The application context, for the drawables that stand in for missing assets. */
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		am = getAssets();
		context = getApplicationContext();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startApp();
	}

	@Override
	protected void onPause() {
		pauseApp();
		super.onPause();
	}

	/**
	 * These do not declare MIDletStateChangeException, which MIDP's startApp and destroyApp may
	 * throw.
	 */
	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	public final void notifyDestroyed() {
		finish();
	}

	/** Reads the application's manifest meta-data; null where the key is not set. */
	public final String getAppProperty(String key) {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Numeric or boolean meta-data gives null here, while MIDP properties are always
			// strings.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
