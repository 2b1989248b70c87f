/*
 * Opens the settings store in a static field that other screens reuse, and sends the user to the
 * webview screen when registrado is not yet set.
 */
package com.sybeRio.asotaxis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
	public static ConfiguracionDataSource datasource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		datasource = new ConfiguracionDataSource(this);
		if (datasource.getConfiguracion("registrado") == null) {
			startActivity(new Intent(this, webview.class));
			finish();
		}
	}
}
