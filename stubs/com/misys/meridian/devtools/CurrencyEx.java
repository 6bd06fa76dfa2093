// Stand-in for the host's currency helper; it hands on to java.util.Currency.
package com.misys.meridian.devtools;

import java.util.Currency;

public final class CurrencyEx {

	private final Currency currency;

	private CurrencyEx(Currency currency) {
		this.currency = currency;
	}

	public static CurrencyEx getInstance(String currencyCode) {
		return new CurrencyEx(Currency.getInstance(currencyCode));
	}

	public int getDefaultFractionDigits() {
		return currency.getDefaultFractionDigits();
	}
}
