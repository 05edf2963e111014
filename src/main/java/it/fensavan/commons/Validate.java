/*
 * Argument checks for the library's public methods: each one throws an IllegalArgumentException
 * when its argument breaks the rule.
 */
package it.fensavan.commons;

public final class Validate {
	
	private Validate() {
		
	}
	
	public static void notNull(final Object object) {
		if (object == null) {
			throw new IllegalArgumentException("The argument must not be null");
		}
	}
	
	public static void isTrue(final boolean condition) {
		if (!condition) {
			throw new IllegalArgumentException("The condition must be true");
		}
	}
	
}
