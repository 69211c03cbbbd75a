/*
 * Shows the splash layout, fetches remote settings once, then moves on to the main screen. When
 * the network check passes, it posts get_settings to Constant.SETTINGS_URL through the shared
 * Volley queue in AppClass. It stores six ad and text strings from the response with
 * Constant.setString and calls gotoMainActivity from every response and error callback; offline it
 * goes there at once.
 */
package fonts.manager.emui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {
	ActivitySplash activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// requireNonNull throws if the theme provides no action bar, unlike the null check in
		// ActivityPrime.
		Objects.requireNonNull(getSupportActionBar()).hide();
		activity = this;
		getSettings();
	}
	
	private void getSettings() {
		if (Constant.isNetworkAvailable(activity)) {
			try {
				Map<String, String> params = new HashMap<>();
				params.put("get_settings", "any");
				
				CustomVolleyJsonRequest customVolleyJsonRequest = new CustomVolleyJsonRequest(Request.Method.POST, Constant.SETTINGS_URL, params, response -> {
					try {
						boolean success = response.getBoolean("status");
						if (success) {
							// Settings sit in the object under key "0"; a missing key or field
							// throws, and the catch below still navigates, leaving only the values
							// stored before the failing one.
							JSONObject jsonObject = response.getJSONObject("0");
							Constant.setString(activity, "admob_app_id", jsonObject.getString("admob_app_id"));
							Constant.setString(activity, "coin_to_rupee_text", jsonObject.getString("coin_to_rupee_text"));
							Constant.setString(activity, "refer_text", jsonObject.getString("refer_text"));
							Constant.setString(activity, "unity_rewarded_id", jsonObject.getString("unity_rewarded_id"));
							Constant.setString(activity, "admob_banner_id", jsonObject.getString("admob_banner_id"));
							Constant.setString(activity, "admob_interstital_id", jsonObject.getString("admob_interstital_id"));
							gotoMainActivity();
						} else {
							gotoMainActivity();
						}
					} catch (Exception e) {
						e.printStackTrace();
						gotoMainActivity();
					}
				}, error -> gotoMainActivity());
				
				// Each attempt may wait up to 20000 ms, with the library's default retry count and
				// backoff multiplier.
				customVolleyJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				AppClass.getInstance().addToRequestQueue(customVolleyJsonRequest, "json_login_req");
			} catch (Exception ignored) {
			}
		} else {
			gotoMainActivity();
		}
	}
	
	private void gotoMainActivity() {
		// Waits one second on this thread's Handler; finish removes the splash so the back button
		// does not return to it.
		new Handler().postDelayed(() -> {
			startActivity(new Intent(activity, ActivityMain.class));
			finish();
		}, 1000);
	}
}
