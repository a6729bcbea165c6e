package com.miritix.apphibernation.entity;

/**
 * The answer of the update check (update.php): the newest version, what it brings and where to
 * download it.
 */
public class UpdateEntity {
	public int versionCode;
	public String versionName;
	public String content;
	public String downUrl;
}
