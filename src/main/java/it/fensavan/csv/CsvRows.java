/*
 * Holds a CSV table as one array of column names plus a list of string-array rows, and hands out
 * Row views that read and write cells by index or by column name. A Row wraps the very array
 * stored in the list, so writes through it change the table, and getRows exposes the live list.
 */
package it.fensavan.csv;

import it.fensavan.commons.CommonsLib;
import it.fensavan.commons.Validate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CsvRows implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private final String[] columnNames;
	private final List<String[]> rows;
	
	public CsvRows(final String[] columnNames) {
		this.columnNames = columnNames;
		this.rows = new ArrayList<>();
	}
	
	/**
	 * Takes the list as given, without copying it.
	 */
	CsvRows(final String[] columnNames, final List<String[]> rows) {
		this.columnNames = columnNames;
		this.rows = rows;
	}
	
	public int getNumberOfColumns() {
		return columnNames.length;
	}
	
	public String getColumnName(final int i) {
		Validate.isTrue(i >= 0);
		Validate.isTrue(i < columnNames.length);
		return columnNames[i];
	}
	
	public String[] getColumnNames() {
		return columnNames;
	}
	
	public List<String[]> getRows() {
		return rows;
	}
	
	public int length() {
		return rows.size();
	}
	
	public Row getRow(final int i) {
		Validate.isTrue(i >= 0);
		Validate.isTrue(i < rows.size());
		return new Row(columnNames, rows.get(i));
	}
	
	/**
	 * The new row has one null cell per column, and the returned Row writes into it in place.
	 */
	public Row addRow() {
		rows.add(new String[columnNames.length]);
		return new Row(columnNames, rows.getLast());
	}
	
	public void clearRows() {
		rows.clear();
	}

	public static final class Row implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		private final String[] columnNames;
		/**
		 * Index checks use this array's length, which can differ from the number of column names
		 * for arrays added to the list from outside.
		 */
		private final String[] row;
		
		Row(final String[] columnNames, final String[] row) {
			this.columnNames = columnNames;
			this.row = row;
		}
		
		public void set(final int index, final String value) {
			Validate.isTrue(index >= 0);
			Validate.isTrue(index < row.length);
			row[index] = value;
		}
		
		public String get(final int index) {
			Validate.isTrue(index >= 0);
			Validate.isTrue(index < row.length);
			return row[index];
		}
		
		public void set(final String columnName, final String value) {
			Validate.notNull(columnName);
			row[getIndex(columnName)] = value;
		}
		
		public String get(final String columnName) {
			Validate.notNull(columnName);
			return row[getIndex(columnName)];
		}
		
		/**
		 * Linear scan that returns the first match, so a repeated column name only ever reaches
		 * its first column; an unknown name throws a RuntimeException.
		 */
		private int getIndex(final String columnName) {
			for (int i = 0; i < columnNames.length; i++) {
				if (CommonsLib.equals(columnName, columnNames[i])) {
					return i;
				}
			}
			
			throw new RuntimeException("Colonna \"" + columnName + "\" non trovata");
		}
	}
}
