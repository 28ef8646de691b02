/*
 * Keeps two values in a private SharedPreferences store: a running revenue total in cents and a
 * tutorial flag. Session calls do nothing, so only PROG events and revenue tracking write to the
 * store.
 */
package com.nordanix.plugins.astats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordanix.plugins.astats.util.Conversion;

import java.math.BigDecimal;

import org.json.JSONObject;

public class SharedAnalytics implements AnalyticsImpl {

	private static final String GLU_SHARED_PREFS = "glushared";
	private static final String LTV_PROPERTY = "lifetime-value-cents";
	private static final String TUTORIAL_PROPERTY = "tutorial-complete";
	private SharedPreferences mPreferences;

	public SharedAnalytics(Context context) {
		// Private mode keeps the store readable only by this app.
		mPreferences = context.getSharedPreferences(GLU_SHARED_PREFS, Context.MODE_PRIVATE);
	}
	
	@Override
	public void startSession(boolean allowDispatch) {}

	@Override
	public void stopSession() {}

	@Override
	public void logEvent(String name, String category, String action, String label, Integer value, Integer level,
			JSONObject parameters) {
		// Events outside the PROG category are dropped, so name, label, value, level and
		// parameters are never read.
		if (!TextUtils.equals(category, "PROG")) {
			return;
		}
		// Any single completed step sets the flag to true, and nothing here clears it.
		if (TextUtils.equals(action, "TUTORIAL_STEP_COMPLETED")) {
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putBoolean(TUTORIAL_PROPERTY, true);
			editor.apply();
		}
	}

	@Override
	public void trackRevenueInUsd(BigDecimal amountInDollars, String productSku, String purchaseState,
			String purchaseType, JSONObject extraDetails) {
		long cents = Conversion.usdToCents(amountInDollars);
		// The total defaults to 0 when unset; for example, a stored 250 plus a purchase converted
		// to 199 gives 449.
		long currentLtv = mPreferences.getLong(LTV_PROPERTY, 0);
		currentLtv += cents;
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putLong(LTV_PROPERTY, currentLtv);
		// apply updates the in-memory value at once and writes to disk in the background.
		editor.apply();
	}

}
