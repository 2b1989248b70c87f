/*
 * Robolectric tests drive the app from the splash into the webview screen and check the posted
 * page request, the JavaScript bridge and token splitting.
 */
package com.sybeRio.asotaxis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AsotaxisTest.PostShadow.class)
public class AsotaxisTest {

	@Implements(WebView.class)
	public static class PostShadow extends ShadowWebView {
		/**
		 * Static so the test can read the last posted URL and body, joined by a space, without
		 * keeping the WebView instance.
		 */
		static String post;

		@Implementation
		protected void postUrl(String url, byte[] datos) {
			post = url + " " + new String(datos);
		}
	}

	/**
	 * Requires the previous activity to be finishing and to have launched clase, then fully sets
	 * up that activity from the captured intent.
	 */
	private static <T extends Activity> T siguiente(Activity anterior, Class<T> clase) {
		assertTrue(anterior.isFinishing());
		Intent intent = shadowOf(anterior).getNextStartedActivity();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	private static webview abrirPagina() {
		return siguiente(Robolectric.setupActivity(SplashActivity.class), webview.class);
	}

	@Test
	public void elInicioPostaLaPaginaDeLaEmpresa() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("3569380");
		abrirPagina();
		assertEquals("http://localhost/e_asotaxis os=ANDROID&mail=.&imei=3569380", PostShadow.post);
	}

	@Test
	public void elMensaje72RegistraYVuelveAlSplash() {
		webview pagina = abrirPagina();
		WebView webView = pagina.findViewById(R.id.webView1);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		webview.JavaScriptInterface puente = (webview.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android");
		puente.fromPage("15|otro");
		assertFalse(pagina.isFinishing());
		// Code 15 leaves the page open, while code 72 with spaces around the separator stores the
		// trimmed number and returns to a splash that stays open.
		puente.fromPage(" 72 | 3001234 ");
		assertEquals("3001234", SplashActivity.datasource.getConfiguracion("registrado"));
		assertFalse(siguiente(pagina, SplashActivity.class).isFinishing());
	}

	@Test
	public void splitTotokensDejaVaciosYDescartaElFinal() {
		// The empty token between adjacent separators is kept and the final token is dropped.
		assertArrayEquals(new String[] { "a", "", "b" }, webview.splitTotokens("a||b|c", "|"));
	}
}
