/*
 * Checks how SharedAnalytics writes to the "glushared" preferences: which event sets the tutorial
 * flag, and how dollar purchases accumulate as cents.
 */
package com.nordanix.plugins.astats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedAnalyticsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences file the analytics writes to, so the assertions read its stored values
	 * directly.
	 */
	private final SharedPreferences prefs = context.getSharedPreferences("glushared", Context.MODE_PRIVATE);

	@Test
	public void onlyAProgTutorialStepSetsTheTutorialFlag() {
		AnalyticsImpl analytics = new SharedAnalytics(context);
		analytics.logEvent("step", "UI", "TUTORIAL_STEP_COMPLETED", null, null, null, null);
		analytics.logEvent("step", "PROG", "LEVEL_COMPLETED", null, null, null, null);
		// Neither a UI-category tutorial step nor a PROG level completion writes the key at all.
		assertFalse(prefs.contains("tutorial-complete"));
		analytics.logEvent("step", "PROG", "TUTORIAL_STEP_COMPLETED", null, null, null, null);
		assertTrue(prefs.getBoolean("tutorial-complete", false));
	}

	@Test
	public void purchasesAddUpInRoundedCentsAcrossInstances() {
		new SharedAnalytics(context).trackRevenueInUsd(new BigDecimal("1.99"), "sku", null, null, null);
		// 0.015 dollars is 1.5 cents, which rounds half up to 2. Added to 199 from the first call,
		// the stored total is 201, kept across separate instances.
		new SharedAnalytics(context).trackRevenueInUsd(new BigDecimal("0.015"), "sku", null, null, null);
		assertEquals(201, prefs.getLong("lifetime-value-cents", 0));
	}
}
