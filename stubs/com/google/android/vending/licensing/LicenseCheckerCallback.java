// Stand-in for Google Play's licensing library callback, with its documented codes.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
	int ERROR_INVALID_PACKAGE_NAME = 1, ERROR_NON_MATCHING_UID = 2, ERROR_NOT_MARKET_MANAGED = 3,
		ERROR_CHECK_IN_PROGRESS = 4, ERROR_INVALID_PUBLIC_KEY = 5, ERROR_MISSING_PERMISSION = 6;

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
