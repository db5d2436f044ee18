/*
 * Checks that the license callback turns every outcome into one message to Unity, read back from
 * the log that the UnityPlayer stub writes under the "Unity" tag. Each call is checked right after
 * it, because assertSent looks only at the newest entry.
 */
package com.zenvito;

import static org.junit.Assert.assertEquals;

import com.google.android.vending.licensing.Policy;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLicenseCheckerCallbackTest {
	private final AppLicenseCheckerCallback callback = new AppLicenseCheckerCallback();

	/**
	 * Compares the last "Unity" entry only, so an earlier wrong message goes unseen, and an empty
	 * log throws from get(-1).
	 */
	private static void assertSent(String result) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		assertEquals("LicenseManager.OnLicenseRequestResult(" + result + ")", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void allowAndDontAllowTagTheReason() {
		int[] reasons = {Policy.LICENSED, Policy.RETRY, Policy.NOT_LICENSED};
		// The reason is tagged differently by verdict: LICENSED gives ERROR_NONE under allow but
		// ERROR_UNKNOWN under dontAllow, NOT_LICENSED the reverse, and RETRY gives ERROR_RETRY in
		// both.
		String[] allowed = {"NONE", "RETRY", "UNKNOWN"}, denied = {"UNKNOWN", "RETRY", "NONE"};
		for (int i = 0; i < reasons.length; i++) {
			callback.allow(reasons[i]);
			assertSent("RESULT_ALLOW|ERROR_" + allowed[i]);
			callback.dontAllow(reasons[i]);
			assertSent("RESULT_DONTALLOW|ERROR_" + denied[i]);
		}
	}

	@Test
	public void applicationErrorNamesEachCode() {
		// Codes 0 and 7 lie just outside the callback interface's 1 to 6, and both are expected to
		// be named UNKNOWN.
		String[] names = {"UNKNOWN", "INVALID_PACKAGE_NAME", "NON_MATCHING_UID", "NOT_MARKET_MANAGED",
			"CHECK_IN_PROGRESS", "INVALID_PUBLIC_KEY", "MISSING_PERMISSION", "UNKNOWN"};
		for (int code = 0; code < names.length; code++) {
			callback.applicationError(code);
			assertSent("RESULT_ERROR|ERROR_" + names[code]);
		}
	}
}
