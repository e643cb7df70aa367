// Small working replacement of an outside permission helper (not served by any registry): asks for the
// permissions that the app's manifest requests and that are not granted yet.
package com.lcstudio.commonsurport.support;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class SdkMng {
	public boolean needRequestPermission(Activity activity) {
		String[] requested;
		try {
			requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		List<String> missing = new ArrayList<String>();
		if (requested != null) {
			for (String permission : requested) {
				if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					missing.add(permission);
				}
			}
		}
		if (missing.isEmpty()) {
			return false;
		}
		activity.requestPermissions(missing.toArray(new String[0]), 1);
		return true;
	}
}
