/*
 * Reads CSV from files or streams through Apache Commons CSV, either as raw string arrays per
 * record or, taking the first record as header, as a CsvRows table, and writes either form back to
 * a file. Every convenience overload fills in defaults and delegates to the three-argument parser
 * or writer: a null charset means the platform default charset, and the format defaults to RFC
 * 4180. Readers and printers are opened in try-with-resources, so the input stream is closed when
 * parsing ends, including one the caller passed in.
 */
package it.fensavan.csv;

import it.fensavan.commons.ArrayLib;
import it.fensavan.commons.StringLib;
import it.fensavan.commons.Validate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

@SuppressWarnings("java:S1192")
public final class CsvLib {
	
	private CsvLib() {
		
	}
	
	public static List<String[]> parseCsv(final File file) throws IOException {
		Validate.notNull(file);
		// The stream opened here is closed by the delegated parser through its reader.
		return parseCsv(new FileInputStream(file), null);
	}

	public static List<String[]> parseCsv(final File file, final String charset) throws IOException {
		Validate.notNull(file);
		return parseCsv(new FileInputStream(file), charset);
	}

	public static List<String[]> parseCsv(final InputStream inputStream) throws IOException {
		Validate.notNull(inputStream);
		return parseCsv(inputStream, null);
	}	
	
	public static List<String[]> parseCsv(final InputStream inputStream, final String charset) throws IOException {
		return parseCsv(inputStream, charset, CSVFormat.RFC4180);
	}
	
	public static List<String[]> parseCsv(final InputStream inputStream, final String charset, final CSVFormat csvFormat) throws IOException {
		Validate.notNull(inputStream);
		// Closing the reader also closes the InputStreamReader and the stream beneath it. An
		// unknown charset name makes the InputStreamReader constructor throw, which surfaces as an
		// IOException; the stream, a resource of its own, is closed then too.
		try (inputStream; final Reader reader = charset == null ? new BufferedReader(new InputStreamReader(inputStream)) : new BufferedReader(new InputStreamReader(inputStream, charset));
			 final CSVParser csvParser = CSVParser.builder().setReader(reader).setFormat(csvFormat).get()) {
			
			final List<String[]> result = new ArrayList<>();
			
			// No record is treated as a header, and each row keeps its record's own field count,
			// so a ragged file yields arrays of different lengths.
			for (final CSVRecord csvRecord : csvParser) {
				final int length = csvRecord.size();
				final String[] row = new String[length];
				
				for (int i = 0; i < length; i++) {
					row[i] = csvRecord.get(i);
				}
				
				result.add(row);
			}
			
			return result;
		}
	}	
	
	public static CsvRows parseCsvRows(final File file) throws IOException {
		Validate.notNull(file);
		return parseCsvRows(new FileInputStream(file), null);
	}
	
	public static CsvRows parseCsvRows(final File file, final String charset) throws IOException {
		Validate.notNull(file);
		return parseCsvRows(new FileInputStream(file), charset);
	}	

	public static CsvRows parseCsvRows(final InputStream inputStream) throws IOException {
		Validate.notNull(inputStream);
		return parseCsvRows(inputStream, null);
	}	
	
	public static CsvRows parseCsvRows(final InputStream inputStream, final String charset) throws IOException {
		return parseCsvRows(inputStream, charset, CSVFormat.RFC4180);
	}
	
	public static CsvRows parseCsvRows(final InputStream inputStream, final String charset, final CSVFormat csvFormat) throws IOException {
		Validate.notNull(inputStream);
		try (inputStream; final Reader reader = charset == null ? new BufferedReader(new InputStreamReader(inputStream)) : new BufferedReader(new InputStreamReader(inputStream, charset));
			 final CSVParser csvParser = CSVParser.builder().setReader(reader).setFormat(csvFormat.builder()
																									.setHeader()
																									.setSkipHeaderRecord(true)
																									.get()).get()) {

			final String[] columnNames = ArrayLib.getStringArrayOfKeys(csvParser.getHeaderMap());
			final List<String[]> rows = new ArrayList<>();
			
			for (final CSVRecord csvRecord : csvParser) {
				final int length = csvRecord.size();
				// Rows are sized to the header, not the record: with columns a,b,c the record x,y
				// becomes [x, y, null], and x,y,z,w becomes [x, y, z] with the extra field
				// dropped.
				final String[] row = new String[columnNames.length];
				
				for (int i = 0; i < columnNames.length && i < length; i++) {
					row[i] = csvRecord.get(i);
					
					// Cells that StringLib.isBlank accepts are stored as null, unlike parseCsv,
					// which keeps them as read.
					if (StringLib.isBlank(row[i])) {
						row[i] = null;
					}
				}
				
				rows.add(row);
			}
			
			return new CsvRows(columnNames, rows);
		}
	}
	
	public static void writeCsv(final List<String[]> rows, final File outputFile) throws IOException {
		writeCsv(rows, outputFile, CSVFormat.RFC4180);
	}
	
	public static void writeCsv(final List<String[]> rows, final File outputFile, final CSVFormat csvFormat) throws IOException {
		// FileWriter replaces any existing content and encodes with the platform default charset,
		// whatever charset the data was read with.
		try (final BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile));
			 final CSVPrinter csvPrinter = new CSVPrinter(writer, csvFormat)) {
			
			for (final String[] row : rows) {
				csvPrinter.printRecord((Object[])row);
			}

			csvPrinter.flush();
		}
	}
	
	public static void writeCsv(final CsvRows csvRows, final File outputFile) throws IOException {
		writeCsv(csvRows, outputFile, CSVFormat.RFC4180);
	}
	
	public static void writeCsv(final CsvRows csvRows, final File outputFile, final CSVFormat csvFormat) throws IOException {
		try (final BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile));
			 final CSVPrinter csvPrinter = new CSVPrinter(writer, csvFormat)) {
			
			// The column names are printed as the first record, so parseCsvRows can read the file
			// back with the same header.
			csvPrinter.printRecord((Object[])csvRows.getColumnNames());
			
			for (final String[] row : csvRows.getRows()) {
				csvPrinter.printRecord((Object[])row);
			}

			csvPrinter.flush();
		}
	}
	
}
