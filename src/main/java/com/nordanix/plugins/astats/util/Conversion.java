package com.nordanix.plugins.astats.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Conversion {

	/** The dollar amount as whole cents, rounded half up. */
	public static long usdToCents(BigDecimal amountInDollars) {
		return amountInDollars.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
	}
}
