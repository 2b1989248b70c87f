/*
 * Loads a company-specific server page in a WebView by POSTing the device identifier, then waits
 * for the page to call back through a JavaScript bridge named "Android". When the page sends a
 * message whose first "|"-separated field is "72", the second field is stored as the "registrado"
 * configuration through the static SplashActivity.datasource, and control returns to
 * SplashActivity. That shared datasource is closed when this activity is destroyed.
 */
package com.sybeRio.asotaxis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.util.EncodingUtils;

public class webview extends Activity {
	WebView webView;
    Context mContext;
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
        
        mContext = this;
		webView = findViewById(R.id.webView1);
		
        WebViewClient webViewClient = new WebViewClient()
        {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            	// Returning null lets the WebView load every request itself, unchanged.
            	return null;
            }
        };

        webView.setWebViewClient(webViewClient);
        JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(this); 
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge's annotated methods as window.Android, for example
        // Android.fromPage("72|value").
        webView.addJavascriptInterface(myJavaScriptInterface, "Android");
        
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Form-encoded body whose imei field holds TelephonyManager.getDeviceId().
        String postParams = "os=ANDROID&mail=.&imei=" + telephonyManager.getDeviceId();
    
        // Target is the url_ci string followed by "e_" and the empresa string.
        String url = getResources().getString(R.string.url_ci) + "e_" + getResources().getString(R.string.empresa);
		System.out.println(url);
		webView.postUrl(url, EncodingUtils.getBytes(postParams, "UTF-8"));

	}
	
	
	public class JavaScriptInterface {
        Context mContext;
 
        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }
 
        @JavascriptInterface 
        public void fromPage(String mensajeClave) {
        	System.out.println("WebAppInterface: " + mensajeClave + "|");
        	// The appended "|" closes the last field, so it is kept: "72|abc" becomes "72|abc|",
        	// which splits to ["72","abc"].
        	String[] mensajes = splitTotokens(mensajeClave + "|", "|");
        	// Any other leading code is ignored.
        	if (mensajes[0].trim().equals("72")){
        		SplashActivity.datasource.createConfiguracion("registrado", mensajes[1].trim());
        		
		        Intent intent = new Intent(mContext, SplashActivity.class);
		        startActivity(intent);
				finish();
        	}
        }
    }
	
	/** Splits the string into the pieces ending at each marker; text after the last marker is dropped. */
	public static String[] splitTotokens(String cadenaOriginal, String cadenaMarca) {
	    String left = cadenaOriginal;
	    int cantidad = 0;
	    // A first pass counts the markers so the array can be sized exactly.
	    while(left.contains(cadenaMarca)){
	        left = left.substring(left.indexOf(cadenaMarca) + cadenaMarca.length());
	        cantidad++;
	    }

	    String[] tokens = new String[cantidad];

	    for (int l = 0; l < cantidad ;l++){
	        // Fields between adjacent markers come out empty: "a||" gives ["a",""].
	        tokens[l] = cadenaOriginal.substring(0, cadenaOriginal.indexOf(cadenaMarca));
	        cadenaOriginal = cadenaOriginal.substring(cadenaOriginal.indexOf(cadenaMarca) + cadenaMarca.length());
	    }
	    return tokens;
	}
	
	@Override
	protected void onResume() {
	  super.onResume();
	}

	@Override
	protected void onPause() {
	  super.onPause();
	}

	@Override
	protected void onDestroy() {
	  super.onDestroy();
	  // The datasource is shared through SplashActivity's static field.
	  SplashActivity.datasource.close();
	}

}
