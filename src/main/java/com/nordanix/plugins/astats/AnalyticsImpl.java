/*
 * Contract for analytics: start and stop a session, log an event with category, action and
 * optional fields, and record a dollar purchase.
 */
package com.nordanix.plugins.astats;

import java.math.BigDecimal;

import org.json.JSONObject;

public interface AnalyticsImpl {

	void startSession(boolean allowDispatch);

	void stopSession();

	void logEvent(String name, String category, String action, String label, Integer value, Integer level,
			JSONObject parameters);

	void trackRevenueInUsd(BigDecimal amountInDollars, String productSku, String purchaseState,
			String purchaseType, JSONObject extraDetails);
}
