/*
 * Tests PermissionManager's static helpers against a Robolectric activity that setUp also stores
 * in UnityPlayer.currentActivity. Permission checks and requests are observed through that
 * activity's shadows. The installer and CRC helpers are compared with what the package manager and
 * ZipFile report for the same package.
 */
package com.zenvito;

import static com.zenvito.PermissionManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import com.Company.ProductName.Manifest;
import com.unity3d.player.UnityPlayer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
	private static final String CAMERA = "android.permission.CAMERA";
	private Activity activity;

	@Before
	public void setUp() {
		// Assigning both at once lets a test inspect the very activity the helpers see, and
		// calling setUp again starts over with a fresh activity that has no recorded request.
		activity = UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void hasPermissionOnceGranted() {
		assertFalse(hasPermission(CAMERA));
		shadowOf(activity.getApplication()).grantPermissions(CAMERA);
		assertTrue(hasPermission(CAMERA));
	}

	@Test
	public void hasPermissionBelowApi23WithoutChecking() {
		// With SDK_INT forced to 22, an ungranted permission still counts as held, so below API 23
		// no runtime check is made.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
		assertTrue(hasPermission(CAMERA));
	}

	@Test
	public void requestPermissionAsksOnlyWhenNotHeld() {
		requestPermission(CAMERA);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] {CAMERA}, request.requestedPermissions);
		// The request is expected to carry request code 0.
		assertEquals(0, request.requestCode);
		shadowOf(activity.getApplication()).grantPermissions(CAMERA);
		// The fresh activity has no earlier request, so the null at the next check proves that a
		// held permission makes no request at all.
		setUp();
		requestPermission(CAMERA);
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void installerNameIsTheRecordedOne() {
		// Until an installer is recorded for the package, the name comes back null.
		assertNull(InstallerName());
		activity.getPackageManager().setInstallerPackageName("com.Company.ProductName", "com.android.vending");
		assertEquals("com.android.vending", InstallerName());
	}

	@Test
	public void getCrcReadsTheWholeEntry() throws Exception {
		File file = new File("target/package.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry("classes.dex"));
			// With a fixed seed, 200000 random bytes give the same large entry on every run, so a
			// CRC that stopped short of the end would differ from the one ZipFile stored.
			byte[] data = new byte[200000];
			new Random(1).nextBytes(data);
			out.write(data);
		}
		try (ZipFile zip = new ZipFile(file)) {
			assertEquals(zip.getEntry("classes.dex").getCrc(), GetCRC(file.getPath(), "classes.dex"));
		}
		// A file that does not exist yields 0 rather than an exception.
		assertEquals(0, GetCRC(file.getPath() + ".missing", "classes.dex"));
	}

	@Test
	public void crcsOfTheAppPackage() throws Exception {
		try (ZipFile apk = new ZipFile(activity.getPackageCodePath())) {
			long manifest = apk.getEntry("AndroidManifest.xml").getCrc(), dex = apk.getEntry("classes.dex").getCrc();
			// Requiring non-zero values first keeps a match of 0 with 0, the failure value above,
			// from passing.
			assertTrue(manifest != 0 && dex != 0);
			assertEquals(manifest, GetManifestCRC());
			assertEquals(dex, GetClassDefinitionCRC());
		}
	}

	@Test
	public void manifestPermissionIsDeclared() throws Exception {
		// The C2D_MESSAGE permission named by the generated Manifest class must be declared by the
		// app's own package.
		assertEquals("com.Company.ProductName",
			activity.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
	}
}
