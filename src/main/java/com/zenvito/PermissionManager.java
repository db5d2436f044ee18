/*
 * Wraps Android runtime permission checks and requests, and reads facts about the installed
 * package, all through the current Unity activity. The CRC helpers open the package archive at its
 * code path and checksum one named entry. They return the 32-bit CRC of the manifest or the dex
 * code as a long.
 */
package com.zenvito;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PermissionManager {
	
	public static void requestPermission(String permissionStr)
	{
		// Skips the system dialog when the permission is already held; the request code is fixed
		// at 0.
		if(!hasPermission(permissionStr))
			UnityPlayer.currentActivity.requestPermissions(new String[]{permissionStr}, 0);
	}
	
	public static boolean hasPermission(String permissionStr)
	{
		// Below API 23, permissions are granted at install time, so true is returned without
		// checking.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			Context con = UnityPlayer.currentActivity.getApplicationContext();
			return con.checkCallingOrSelfPermission(permissionStr) == PackageManager.PERMISSION_GRANTED;			
		}
		return true;
		
	}
	
	public static String InstallerName()
	{
		Context con = UnityPlayer.currentActivity.getApplicationContext();
		// Returns null when no installer is recorded for this package.
		return UnityPlayer.currentActivity.getPackageManager().getInstallerPackageName(con.getPackageName());
	}

	public static long GetManifestCRC() 
	{
		return GetCRC(UnityPlayer.currentActivity.getPackageCodePath(), "AndroidManifest.xml");
	}
	
	public static long GetClassDefinitionCRC() 
	{
		return GetCRC(UnityPlayer.currentActivity.getPackageCodePath(), "classes.dex");
	}
	
	public static long GetCRC(String packageCodePath, String fileName)
	{
		long result = 0;
		// Reads in 64 KiB chunks and feeds each to CRC32. An IOException leaves result at 0, so 0
		// also means the archive could not be read.
		try {
		    ZipFile zip = new ZipFile(packageCodePath);
		    ZipEntry entry = zip.getEntry(fileName);
		    InputStream zin = zip.getInputStream(entry);
		    byte[] b = new byte[65536];
		    int len = 0;
		    CRC32 crc = new CRC32();
		    while ((len = zin.read(b))!=-1) {
		        crc.update(b,0,len);
		    }
		    result = crc.getValue();
		} catch (IOException e) {}
		return result;
	}
}
