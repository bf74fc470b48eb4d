/*
 * Ends the session by clearing login, contact and card preferences and both lock flags, emptying
 * the in-memory store, then deleting the cached order-history file for the current idcard.
 */
package com.dalsalio.yygh.util;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;

import java.io.File;

public final class LogoutHelper {

	public static void logout() {
		AppPrefs.putString("token", null);
		AppPrefs.putString("username", null);
		AppPrefs.putString("phoneNumber", null);
		AppPrefs.putBoolean("autologin", false);
		AppPrefs.putString("userEmail", null);
		AppPrefs.putString("userAddress", null);
		AppPrefs.putString("mediCard", null);
		AppPrefs.putString("mediCardType", null);
		AppPrefs.putBoolean("currentHandPassword", false);
		AppPrefs.putBoolean("homeAndScreen", false);
		
		AppPrefs.putBoolean("homeAndScreen", false);
		
		FileStore.clearMemory();
		
		String dirPath = FileStore.getTmpDir();
		// idcard is read after the clearing above but is not cleared itself, so the path still
		// points to that user's folder.
		String filePath = dirPath + AppPrefs.getString("idcard", null)
				+ File.separator + "histryOrder.dat";
		
		FileUtils.deleteRecursive(filePath, true);
		FileStore.putMemoryJson(filePath, null);
	}

}
