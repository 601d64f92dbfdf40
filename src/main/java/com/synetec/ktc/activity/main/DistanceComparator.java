/*
 * Orders park maps by their numeric "distance" entry, smallest first, and is used to sort the
 * merged park list.
 */
package com.synetec.ktc.activity.main;

import java.util.Comparator;
import java.util.Map;

final class DistanceComparator implements Comparator<Object> {
	private static int compareDistance(Map<String, Object> map1, Map<String, Object> map2) {
		int reValue = 0;
		// A missing or non-Double distance throws inside the try and the pair compares as equal,
		// since reValue stays 0; for example 120.0 against 80.5 gives 1.
		try {
			double dst1 = (Double) map1.get("distance");
			double dst2 = (Double) map2.get("distance");
			if (dst1 < dst2) {
				reValue = -1;
			} else if (dst1 > dst2) {
				reValue = 1;
			} else {
				reValue = 0;
			}
		} catch (Exception e) {
		}
		return reValue;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareDistance((Map<String, Object>) object1, (Map<String, Object>) object2);
	}
}
