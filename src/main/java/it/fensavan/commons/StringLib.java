package it.fensavan.commons;

public final class StringLib {
	
	private StringLib() {
		
	}
	
	/**
	 * True for null, the empty string and a string of whitespace only.
	 */
	public static boolean isBlank(final String string) {
		return string == null || string.isBlank();
	}
	
}
