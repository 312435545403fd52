/*
 * Reports whether a package name is known to the package manager, using the application-wide
 * context from GuideApplication.
 */
package com.obneren.shoppingguide.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obneren.shoppingguide.GuideApplication;

public class AppUtils {
	/**
	 * 检查应用是否已安装
	 * 
	 * @param appPackageName
	 * @return
	 */

	public static boolean isPackageInstalled(String appPackageName) {
		
		boolean isPackageInstalled = false;
		
		// A null or empty name skips the lookup and returns false.
		if (appPackageName != null && !"".equals(appPackageName)) {
			
			try {
				
				// Any lookup that finishes without NameNotFoundException counts as installed. The
				// GET_UNINSTALLED_PACKAGES flag also lets packages that were removed with their
				// data kept match.
				ApplicationInfo applicationInfo = GuideApplication.getContext().getPackageManager().getApplicationInfo(appPackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				isPackageInstalled = true;

			} catch (PackageManager.NameNotFoundException e) {

				isPackageInstalled = false;

			}
		}
		return isPackageInstalled;

	}
}
