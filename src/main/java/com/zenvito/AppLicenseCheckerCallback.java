/*
 * Turns each license-check outcome into a pipe-separated text message, result first and reason
 * second, and posts it to the Unity object named by LICENSE_MANAGER_LISTENER_NAME, calling its
 * OnLicenseRequestResult method. All three callbacks share this one channel and differ only in the
 * RESULT_ prefix. The Unity side can split on the bar to read both parts.
 */
package com.zenvito;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.unity3d.player.UnityPlayer;

public class AppLicenseCheckerCallback implements LicenseCheckerCallback 
{
	/**
	 * Must match the name of a GameObject on the Unity side, because UnitySendMessage finds its
	 * receiver by this name.
	 */
	public static final String LICENSE_MANAGER_LISTENER_NAME = "LicenseManager";
	public static final String LICENSE_MANAGER_METHOD_NAME = "OnLicenseRequestResult";
	
	/**
	 * RETRY still maps to RESULT_ALLOW here, so only the second field tells an allow during a
	 * retry apart from a confirmed LICENSED reply.
	 */
	public void allow(int policyReason) 
	{
		switch(policyReason)
		{
			case Policy.RETRY:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ALLOW|ERROR_RETRY");
				break;
			}
			case Policy.LICENSED:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ALLOW|ERROR_NONE");
				break;
			}
			// Any other policy code is reported as ERROR_UNKNOWN rather than being dropped, so
			// Unity always gets some answer.
			default:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ALLOW|ERROR_UNKNOWN");
			}
		}
	}

	/**
	 * Reports setup or request errors, not a license verdict. The ERROR_ constants are inherited
	 * from LicenseCheckerCallback, and each is sent under its own name after RESULT_ERROR.
	 */
	public void applicationError(int errorCode) 
	{
		switch(errorCode)
		{
			case ERROR_INVALID_PACKAGE_NAME:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ERROR|ERROR_INVALID_PACKAGE_NAME");
				break;
			}
			case ERROR_NON_MATCHING_UID:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ERROR|ERROR_NON_MATCHING_UID");
				break;
			}
			case ERROR_NOT_MARKET_MANAGED:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ERROR|ERROR_NOT_MARKET_MANAGED");
				break;
			}
			case ERROR_CHECK_IN_PROGRESS:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ERROR|ERROR_CHECK_IN_PROGRESS");
				break;
			}
			case ERROR_INVALID_PUBLIC_KEY:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ERROR|ERROR_INVALID_PUBLIC_KEY");
				break;
			}
			case ERROR_MISSING_PERMISSION:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ERROR|ERROR_MISSING_PERMISSION");
				break;
			}
			default:
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_ERROR|ERROR_UNKNOWN");
		}
	}

	/**
	 * Mirrors allow for a denied license: NOT_LICENSED is the plain denial and sends ERROR_NONE,
	 * while RETRY and any other code carry their own reason.
	 */
	public void dontAllow(int policyReason) 
	{
		switch(policyReason)
		{
			case Policy.RETRY:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_DONTALLOW|ERROR_RETRY");
				break;
			}
			case Policy.NOT_LICENSED:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_DONTALLOW|ERROR_NONE");
				break;
			}
			default:
			{
				UnityPlayer.UnitySendMessage(
					LICENSE_MANAGER_LISTENER_NAME,
					LICENSE_MANAGER_METHOD_NAME,
					"RESULT_DONTALLOW|ERROR_UNKNOWN");
			}
		}
	}

}
