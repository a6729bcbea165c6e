package com.miritix.apphibernation.entity;

public class AppInfoEntity {
	public String pname;
	public String title;
	public boolean sysApp;
	public int status;
	public boolean checked;
	
	public AppInfoEntity() {
		status = 0;
		checked = false;
	}

	/**
	 * Equality and hash depend only on pname, so pname must be non-null when compared or hashed.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof AppInfoEntity)) return false;
		AppInfoEntity that = (AppInfoEntity) o;
		return pname.equals(that.pname);
	}

	@Override
	public int hashCode() {
		return this.pname.hashCode();
	}
}
