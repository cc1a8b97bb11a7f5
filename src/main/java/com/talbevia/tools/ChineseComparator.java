/*
 * Orders strings by Chinese-locale collation for FileUtil's path sorting; while ascending stays
 * false, compare swaps its arguments, which gives reverse collation order.
 */
package com.talbevia.tools;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ChineseComparator implements Comparator {
	boolean ascending = false;

	@Override
	public final int compare(Object obj1, Object obj2) {
		String s1 = (String) obj1;
		String s2 = (String) obj2;
		if (ascending)
			return Collator.getInstance(Locale.CHINESE).compare(s1, s2);
		else
			return Collator.getInstance(Locale.CHINESE).compare(s2, s1);
	}
}
