package it.fensavan.commons;

import java.util.Map;

public final class ArrayLib {
	
	private ArrayLib() {
		
	}
	
	/**
	 * The map's keys in its own iteration order.
	 */
	public static String[] getStringArrayOfKeys(final Map<String, ?> map) {
		return map.keySet().toArray(new String[0]);
	}
	
}
