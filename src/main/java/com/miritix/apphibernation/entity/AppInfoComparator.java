package com.miritix.apphibernation.entity;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by title, as the reader's locale sorts words.
 */
public class AppInfoComparator implements Comparator {
	private final Collator collator = Collator.getInstance();

	public int compare(Object first, Object second) {
		return collator.compare(((AppInfoEntity) first).title, ((AppInfoEntity) second).title);
	}
}
