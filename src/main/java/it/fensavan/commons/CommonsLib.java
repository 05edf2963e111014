package it.fensavan.commons;

import java.util.Objects;

public final class CommonsLib {
	
	private CommonsLib() {
		
	}
	
	/**
	 * Null-safe equality: two nulls are equal, a null and a non-null are not.
	 */
	public static boolean equals(final Object a, final Object b) {
		return Objects.equals(a, b);
	}
	
}
