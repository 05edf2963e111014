/*
 * Checks CsvLib's parsing and writing against real files written into a JUnit temporary directory,
 * including the CsvRows view that treats the first record as column names. The file helpers write
 * bytes under dir and return the file; each test parses it and compares with assertArrayEquals.
 * The writing tests write a file and parse it back.
 */
package it.fensavan.csv;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CsvLibTest {
	
	/**
	 * JUnit injects the directory, so the fixed file names used below need no cleanup between
	 * tests.
	 */
	@TempDir
	Path dir;
	
	private File file(final String name, final byte[] content) throws IOException {
		return Files.write(dir.resolve(name), content).toFile();
	}
	
	/**
	 * Encodes as UTF-8 and always uses the name in.csv.
	 */
	private File file(final String content) throws IOException {
		return file("in.csv", content.getBytes(StandardCharsets.UTF_8));
	}
	
	@Test
	void parseCsvReadsEveryRecordAsRow() throws IOException {
		// toArray gives an array of String arrays, which assertArrayEquals compares element by
		// element.
		assertArrayEquals(new String[][] {{"a", "b"}, {"1", "2"}}, CsvLib.parseCsv(file("a,b\n1,2\n")).toArray());
	}
	
	@Test
	void parseCsvKeepsRaggedRecordsBlankCellsAndQuotedFields() throws IOException {
		// Covers an empty middle cell, a quoted comma, doubled quotes read as one quote, and a
		// newline kept inside a quoted cell; the whitespace-only record stays one cell "  ", and
		// the final newline adds no empty record.
		final List<String[]> rows = CsvLib.parseCsv(file("a,,c\n\"x,1\",\"say \"\"hi\"\"\",\"two\nlines\"\n  \n"));
		assertArrayEquals(new String[][] {{"a", "", "c"}, {"x,1", "say \"hi\"", "two\nlines"}, {"  "}}, rows.toArray());
	}
	
	@Test
	void parseCsvRowsTakesFirstRecordAsColumnNames() throws IOException {
		final CsvRows csvRows = CsvLib.parseCsvRows(file("b,a\n1,2\n3,4\n"));
		assertArrayEquals(new String[] {"b", "a"}, csvRows.getColumnNames());
		assertArrayEquals(new String[][] {{"1", "2"}, {"3", "4"}}, csvRows.getRows().toArray());
		assertEquals("4", csvRows.getRow(1).get("a"));
	}
	
	@Test
	void parseCsvRowsStoresBlanksAsNullAndSizesRowsToHeader() throws IOException {
		// Trace: " " and "" become null, "y" is padded with two nulls, and the fourth value "4" is
		// dropped.
		final CsvRows csvRows = CsvLib.parseCsvRows(file("a,b,c\nx, ,\ny\n1,2,3,4\n"));
		assertArrayEquals(new String[][] {{"x", null, null}, {"y", null, null}, {"1", "2", "3"}}, csvRows.getRows().toArray());
	}
	
	@Test
	void charsetIsHonouredAndBadInputRefused() throws IOException {
		// In ISO-8859-1 the accented letter is a single byte, so it reads back only when that
		// charset is given.
		final File latin = file("latin.csv", "citt\u00e0\n".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals("citt\u00e0", CsvLib.parseCsv(latin, "ISO-8859-1").get(0)[0]);
		// An unknown charset name is expected as an IOException, not an argument error.
		assertThrows(IOException.class, () -> CsvLib.parseCsvRows(latin, "no-such-charset"));
		// The casts choose the File or InputStream overload for the null.
		assertThrows(IllegalArgumentException.class, () -> CsvLib.parseCsv((File)null));
		assertThrows(IllegalArgumentException.class, () -> CsvLib.parseCsvRows((InputStream)null));
	}
	
	@Test
	void parsingClosesTheCallersStream() throws IOException {
		final ClosingStream forRows = new ClosingStream();
		final ClosingStream forTable = new ClosingStream();
		// Both parse methods are expected to close the stream they are given.
		CsvLib.parseCsv(forRows);
		CsvLib.parseCsvRows(forTable);
		assertTrue(forRows.closed && forTable.closed);
	}
	
	@Test
	void writeCsvRowsReadBackAsWritten() throws IOException {
		final File out = dir.resolve("out.csv").toFile();
		// One cell needs quoting for its comma, one for its quotes, and the rows differ in length.
		final List<String[]> rows = List.of(new String[] {"a", "b,c"}, new String[] {"\"q\""});
		CsvLib.writeCsv(rows, out);
		assertArrayEquals(rows.toArray(), CsvLib.parseCsv(out).toArray());
	}
	
	@Test
	void writeCsvTableWritesColumnNamesFirst() throws IOException {
		final File out = dir.resolve("out.csv").toFile();
		final CsvRows csvRows = new CsvRows(new String[] {"x", "y"});
		// x stays unset, so the round trip expects it back as null.
		csvRows.addRow().set("y", "2");
		CsvLib.writeCsv(csvRows, out);
		final CsvRows back = CsvLib.parseCsvRows(out);
		assertArrayEquals(csvRows.getColumnNames(), back.getColumnNames());
		assertArrayEquals(csvRows.getRows().toArray(), back.getRows().toArray());
	}
	
	/**
	 * Only records the close call so the test can see it.
	 */
	private static final class ClosingStream extends ByteArrayInputStream {
		
		private boolean closed;
		
		ClosingStream() {
			super("a\n1\n".getBytes(StandardCharsets.UTF_8));
		}
		
		@Override
		public void close() {
			closed = true;
		}
	}
	
}
