/*
 * Reads a CSV file with a header, prints its columns and each row's cells by column name, and
 * writes the table to a second file: java CsvExample.java input.csv output.csv
 */
import it.fensavan.csv.CsvLib;
import it.fensavan.csv.CsvRows;

import java.io.File;
import java.util.StringJoiner;

public final class CsvExample {
	
	private CsvExample() {
		
	}
	
	public static void main(final String[] args) throws Exception {
		final CsvRows csvRows = CsvLib.parseCsvRows(new File(args[0]));
		System.out.println(String.join(", ", csvRows.getColumnNames()));
		
		for (int i = 0; i < csvRows.length(); i++) {
			final CsvRows.Row row = csvRows.getRow(i);
			final StringJoiner line = new StringJoiner(" | ");
			
			for (final String name : csvRows.getColumnNames()) {
				line.add(name + "=" + row.get(name));
			}
			
			System.out.println(line);
		}
		
		CsvLib.writeCsv(csvRows, new File(args[1]));
	}
	
}
