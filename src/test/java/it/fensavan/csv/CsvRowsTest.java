/*
 * Exercises CsvRows in memory: adding rows, setting and reading cells by index or by column name,
 * clearing, and the refusal of unknown names and out-of-range indexes.
 */
package it.fensavan.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertThrowsExactly;

import org.junit.jupiter.api.Test;

class CsvRowsTest {
	
	@Test
	void rowsAreFilledReadAndCleared() {
		final CsvRows csvRows = new CsvRows(new String[] {"id", "name"});
		// Index 0 is the id column, so by-index and by-name access reach the same cell.
		csvRows.addRow().set(0, "1");
		csvRows.addRow().set("name", "Luca");
		csvRows.getRow(0).set("name", "Anna");
		assertEquals("Anna", csvRows.getRow(0).get(1));
		assertEquals("1", csvRows.getRow(0).get("id"));
		assertEquals("Luca", csvRows.getRow(1).get("name"));
		csvRows.clearRows();
		assertEquals(0, csvRows.length());
	}
	
	@Test
	void unknownColumnAndIndexOutOfRangeAreRefused() {
		final CsvRows csvRows = new CsvRows(new String[] {"id"});
		final CsvRows.Row row = csvRows.addRow();
		// Exactly RuntimeException, so an IllegalArgumentException here would fail the test.
		assertThrowsExactly(RuntimeException.class, () -> row.get("nope"));
		// With one column and one row, index 1 is out of range for both.
		assertThrows(IllegalArgumentException.class, () -> row.set(1, "x"));
		assertThrows(IllegalArgumentException.class, () -> row.get(-1));
		assertThrows(IllegalArgumentException.class, () -> csvRows.getRow(1));
		assertThrows(IllegalArgumentException.class, () -> csvRows.getColumnName(-1));
	}
	
}
