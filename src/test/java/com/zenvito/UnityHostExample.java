/*
 * Runs the plug-in's calls in order on one activity and prints each result, so a single run shows
 * what a game would receive. Installer, permission and CRC values are printed directly. The
 * license verdict arrives as the stub's log line.
 */
package com.zenvito;

import android.app.Activity;
import com.google.android.vending.licensing.Policy;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** Start: plays the part of Unity and the device, and calls the plug-in as the game's scripts do. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		Activity activity = UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Recording the installer before InstallerName is called makes it print the Play Store
		// name instead of null.
		activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
		// Sends Log output to the console, which is where the callback's UnitySendMessage line
		// appears at the end.
		ShadowLog.stream = System.out;
		String permission = "android.permission.CAMERA";
		System.out.println("hasPermission(" + permission + ") = " + PermissionManager.hasPermission(permission));
		PermissionManager.requestPermission(permission);
		// A fresh activity holds no camera grant, so a request has been recorded for this line to
		// read.
		System.out.println("requestPermission(" + permission + ") asked for "
			+ String.join(",", Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions));
		System.out.println("InstallerName() = " + PermissionManager.InstallerName());
		System.out.println("GetManifestCRC() = " + PermissionManager.GetManifestCRC());
		System.out.println("GetClassDefinitionCRC() = " + PermissionManager.GetClassDefinitionCRC());
		System.out.println("dontAllow(Policy.NOT_LICENSED):");
		new AppLicenseCheckerCallback().dontAllow(Policy.NOT_LICENSED);
	}
}
