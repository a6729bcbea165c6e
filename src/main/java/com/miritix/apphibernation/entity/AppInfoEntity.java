/*
 * Holds an app's package name, title, version, source path, system flag, status and check state
 * behind the AppInfo accessors. Equality and hash use the package name alone, so sets and maps
 * treat two entries for the same package as one, whatever their other fields or check state.
 */
package com.miritix.apphibernation.entity;

import com.miritix.apphibernation.model.AppInfo;

public class AppInfoEntity implements AppInfo {
	public String pname;
	public String title;
	public boolean sysApp;
	public int status;
	public boolean checked;
	public String versionName;
	public int versionCode;
	public String sourceDir;
	
	public AppInfoEntity() {
		status = 0;
		checked = false;
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof AppInfoEntity)) return false;
		AppInfoEntity that = (AppInfoEntity) o;
		// pname must be set before equals or hashCode is used; a null pname throws here and in
		// hashCode.
		return pname.equals(that.pname);
	}

	@Override
	public int hashCode() {
		return this.pname.hashCode();
	}

	public String getPackageName() {
		return pname;
	}

	public String getTitle() {
		return title;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	public boolean isSysApp() {
		return sysApp;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
