/*
 * Exercises the Swing helpers, Jasper export and Excel reading and writing against files in a
 * temporary folder and an in-memory H2 database. Swing work runs on the event thread through
 * invokeAndWait. Modal MessageBox calls are answered by a helper thread that clicks the named
 * button. Excel tests read the workbook built by workbook(), and their expected values depend on
 * its exact layout. The DataTable test also reads a PostgreSQL table set up through DatabaseTest's
 * helpers.
 */
package fx.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fx.apps.desktop.DataTable;
import fx.apps.desktop.Desktop;
import fx.apps.desktop.MessageBox;
import fx.apps.desktop.SelectBox;
import fx.apps.jasper.Jasper;
import fx.apps.microsoft.office.Excel;
import fx.rdbms.Database;
import fx.rdbms.DatabaseTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Swing helpers (under the display .ci/run starts), Jasper and Excel. */
public class DesktopReportsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// --- helpers ---

	private static Connection h2(String name) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so a later h2 call with the same name reaches the same data.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
		// CREATE IF NOT EXISTS and MERGE make repeat calls idempotent: calling h2("table1") twice
		// still leaves exactly rows 1 and 2.
		connection.createStatement().execute("CREATE TABLE IF NOT EXISTS items (id INT PRIMARY KEY, name VARCHAR(20))");
		connection.createStatement().execute("MERGE INTO items VALUES (1, 'pen'), (2, 'ink')");
		return connection;
	}

	/** The JTable shown in a JFrame, as a program shows it. */
	private static TableModel shown(JTable table) throws Exception {
		JFrame frame = new JFrame("DataTable");
		// The frame is built and shown on the event dispatch thread. invokeAndWait blocks until
		// that is done, so the model is read only after the table has been displayed.
		SwingUtilities.invokeAndWait(() -> {
			frame.add(new JScrollPane(table));
			frame.pack();
			frame.setVisible(true);
		});
		TableModel model = table.getModel();
		// Disposing also runs on the event thread and closes the window before the test goes on to
		// show another one.
		SwingUtilities.invokeAndWait(frame::dispose);
		return model;
	}

	/** Calls a modal MessageBox and presses the button named `press` on its dialog from another thread. */
	private static <T> T answer(String press, Callable<T> dialog) throws Exception {
		// Polls up to 200 times, 50 ms apart (about 10 seconds), for a showing JDialog with a
		// button of that text. This must happen on its own thread, because dialog.call blocks the
		// test thread until the modal box closes.
		Thread closer = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						JButton button = find((Container) window, press);
						if (button != null) {
							SwingUtilities.invokeLater(button::doClick);
							return;
						}
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		closer.start();
		T result = dialog.call();
		// Joined so that no poller from this call is still running when the next answer call
		// starts its own.
		closer.join();
		return result;
	}

	/**
	 * Searches nested containers depth first. A JButton is itself a Container, so it is matched
	 * before its children are searched.
	 */
	private static JButton find(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JButton && text.equals(((JButton) component).getText())) {
				return (JButton) component;
			}
			if (component instanceof Container) {
				JButton found = find((Container) component, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A workbook with text, integer, decimal, date, boolean, formula and blank cells, an empty row and a second sheet. */
	private File workbook(Workbook workbook, String name) throws Exception {
		// Layout: row 0 holds seven titles, row 1 (Ann) fills all seven columns, row 2 is never
		// created, and row 3 (Bob) has only columns A and B.
		Sheet sheet = workbook.createSheet("Items");
		Row header = sheet.createRow(0);
		String[] titles = {"name", "qty", "price", "day", "ok", "total", "note"};
		for (int i = 0; i < titles.length; i++) {
			header.createCell(i).setCellValue(titles[i]);
		}
		CellStyle dateStyle = workbook.createCellStyle();
		dateStyle.setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
		Row first = sheet.createRow(1);
		first.createCell(0).setCellValue("Ann");
		first.createCell(1).setCellValue(3);
		first.createCell(2).setCellValue(2.75);
		first.createCell(3).setCellValue(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-15"));
		first.getCell(3).setCellStyle(dateStyle);
		first.createCell(4).setCellValue(true);
		// B2*C2 is 3 × 2.75 = 8.25.
		first.createCell(5).setCellFormula("B2*C2");
		// Column G of row 1 is created without a value, so it is a blank cell rather than a
		// missing one.
		first.createCell(6);
		Row third = sheet.createRow(3);
		third.createCell(0).setCellValue("Bob");
		third.createCell(1).setCellValue(42);
		workbook.createSheet("Other").createRow(0).createCell(0).setCellValue("second sheet");
		// evaluateAll stores each formula's computed result in the file, so readers that take
		// cached values see 8.25.
		workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
		File file = new File(folder.getRoot(), name);
		try (OutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		}
		return file;
	}

	// --- jobs: Swing ---

	@Test
	public void dataTableFromResultSetSqlAndDatabase() throws Exception {
		Connection connection = h2("table1");
		JTable fromResult = new JTable();
		DataTable table = new DataTable(fromResult);
		// refresh reads this result set, and the titles set next replace its column labels.
		table.setResultSet(connection.createStatement().executeQuery("SELECT id, name FROM items ORDER BY id"));
		table.setColumnTitle(new Object[] {"No", "Item"});
		assertTrue(table.refresh());
		TableModel model = shown(fromResult);
		assertEquals("Item", model.getColumnName(1));
		assertEquals("ink", model.getValueAt(1, 1));

		JTable fromSql = new JTable();
		DataTable sql = new DataTable(fromSql, "SELECT id, name FROM items ORDER BY id");
		sql.setConnection(connection);
		assertTrue(sql.refresh());
		model = shown(fromSql);
		// Without titles the names come from H2, which reports unquoted identifiers in upper case,
		// hence "NAME".
		assertEquals("NAME", model.getColumnName(1));
		assertEquals(2, model.getRowCount());
		// The single trailing title replaces the label of the one selected column.
		assertEquals("Code", new DataTable().getTableModel("SELECT id FROM items", h2("table1"), "Code").getColumnName(0));

		// The table is filled through one Database, closed here, and DataTable reads it through
		// another; seven rows are expected, the last named "n7".
		Database pg = DatabaseTest.sevenRows(DatabaseTest.postgresql(), "fx_table");
		pg.close();
		JTable fromDatabase = new JTable();
		assertTrue(new DataTable(fromDatabase, DatabaseTest.postgresql(), "SELECT id, name FROM fx_table ORDER BY id", "Id", "Name").refresh());
		model = shown(fromDatabase);
		assertEquals("Name", model.getColumnName(1));
		assertEquals(7, model.getRowCount());
		assertEquals("n7", model.getValueAt(6, 1));

		table.clear();
		assertNull(table.getResultSet());
		assertNull(table.getColumnTitle());
	}

	@Test
	public void messageBoxes() throws Exception {
		// Boxes that return nothing are wrapped to return true so they fit Callable; the value
		// only shows that the call came back after OK was pressed.
		assertTrue(answer("OK", () -> { MessageBox.info("Saved"); return true; }));
		assertTrue(answer("OK", () -> { MessageBox.error("Failed", "Oops"); return true; }));
		assertTrue(answer("OK", () -> { MessageBox.success("Done"); return true; }));
		// confirm returns the JOptionPane constant of the pressed button: OK_OPTION for OK and
		// CANCEL_OPTION for Cancel.
		assertEquals(JOptionPane.OK_OPTION, (int) answer("OK", () -> MessageBox.confirm("Continue?")));
		assertEquals(JOptionPane.CANCEL_OPTION, (int) answer("Cancel", () -> MessageBox.confirm("Continue?", "Question")));
	}

	@Test
	public void selectBoxFromValuesAndList() throws Exception {
		JComboBox box = new JComboBox();
		// Items go in as red, "2", "3.5", x, y, z, six in all. Numbers are stored as their text,
		// so index 1 is "2" and index 4 is "y".
		SelectBox.addItem(box, "red", 2, 3.5);
		SelectBox.addItem(box, Arrays.asList("x", "y"));
		SelectBox.addItem(box, (Object) "z");
		JFrame frame = new JFrame("SelectBox");
		SwingUtilities.invokeAndWait(() -> {
			frame.add(box);
			frame.pack();
			frame.setVisible(true);
		});
		assertEquals(6, box.getItemCount());
		assertEquals("2", box.getItemAt(1));
		assertEquals("y", box.getItemAt(4));
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void desktopPath() {
		// Expected to equal the working directory, which is the absolute path of an empty relative
		// file name.
		assertEquals(new File("").getAbsolutePath(), Desktop.getPath());
	}

	// --- jobs: Jasper ---

	@Test
	public void jasperReportsAsPdfHtmlXml() throws Exception {
		// The design is a class-path resource next to this class, opened as a File, so it must
		// exist as a file on disk and not inside a jar.
		String design = new File(getClass().getResource("items.jrxml").toURI()).getPath();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("TITLE", "Stock list");
		Map pen = new HashMap();
		pen.put("name", "Fountain pen");
		pen.put("qty", 12);
		Map ink = new HashMap();
		ink.put("name", "Blue ink");
		ink.put("qty", 3);
		// Each map is one report row with name and qty entries, and TITLE is passed as a report
		// parameter.
		List<Map> rows = Arrays.asList(pen, ink);

		Jasper jasper = new Jasper();
		File pdf = new File(folder.getRoot(), "items.pdf");
		assertTrue(jasper.execute(design, pdf.getPath(), parameter, rows, Jasper.PDF_FORMAT));
		assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4));

		File html = new File(folder.getRoot(), "items.html");
		// saveToHTML, saveToXML and saveToPDF run after execute, and their output holds the title
		// and rows passed to it, so execute must come first.
		assertTrue(jasper.saveToHTML(html));
		String page = new String(Files.readAllBytes(html.toPath()));
		assertTrue(page.contains("Stock list") && page.contains("Fountain pen") && page.contains("Blue ink"));

		File xml = new File(folder.getRoot(), "items.xml");
		assertTrue(jasper.saveToXML(xml.getPath()));
		assertTrue(new String(Files.readAllBytes(xml.toPath())).contains("Fountain pen"));

		jasper.setDestinationFile(new File(folder.getRoot(), "again.pdf").getPath());
		assertTrue(jasper.saveToPDF());
		assertTrue(new File(folder.getRoot(), "again.pdf").length() > 0);
		// A missing design makes execute return false instead of throwing.
		assertFalse(jasper.execute(new File(folder.getRoot(), "missing.jrxml").getPath(), pdf.getPath(), parameter, rows, Jasper.PDF_FORMAT));
	}

	// --- jobs: Excel ---

	@Test
	public void excelOpenAndReadBothFormats() throws Exception {
		// The same checks run for the XLSX (XSSF) and XLS (HSSF) formats.
		for (Workbook book : Arrays.asList(new XSSFWorkbook(), new HSSFWorkbook())) {
			String name = book instanceof XSSFWorkbook ? "items.xlsx" : "items.xls";
			File file = workbook(book, name);
			Excel excel = new Excel();
			assertTrue(excel.open(file.getPath()));
			assertTrue(name.endsWith("x") ? excel.isXLSX(file.getPath()) : excel.isXLS(file.getPath()));
			// Three records means rows 0, 1 and 3, since row 2 was never created; the seven
			// columns come from the header.
			assertEquals(3, excel.getRecordCount());
			assertEquals(7, excel.getColumnCount());
			// Right after open these getters read the header row, and they take 1-based numbers or
			// letters: 2 gives "qty" and "C" gives "price".
			assertEquals("qty", excel.getString(2));
			assertEquals("price", excel.getString("C"));

			excel.setRow(excel.getSheet().getRow(1));
			assertEquals("Ann", excel.getString(excel.getRow().getCell(0)));
			assertEquals(3, (int) excel.getInteger(excel.getRow().getCell(1)));
			assertEquals(2.75, excel.getDouble(excel.getRow().getCell(2)), 0);
			assertEquals("2024-03-15", new SimpleDateFormat("yyyy-MM-dd").format(excel.getDate(4)));
			assertEquals("2024-03-15", new SimpleDateFormat("yyyy-MM-dd").format(excel.getDate("D")));
			// Column E holds the boolean, which reads as "true" as text and as 1.0 as a number.
			assertEquals("true", excel.getString(5));
			assertEquals(1.0, excel.getDouble(excel.getRow().getCell(4)), 0);
			// A formula cell reads as its formula text, not as its 8.25 result.
			assertEquals("B2*C2", excel.getString("F"));
			// Column 7 (G) is the blank cell: it gives empty text, and 0 as an integer.
			assertEquals("", excel.getString(7));
			assertEquals(0, (int) excel.getInteger(excel.getRow().getCell(6)));

			// getValueAt takes a 0-based sheet, row and column.
			assertEquals("Ann", excel.getValueAt(0, 1, 0));
			assertEquals("second sheet", excel.getValueAt(1, 0, 0));
			assertFalse(new Excel().open(new File(folder.getRoot(), "missing.xlsx").getPath()));
		}
	}

	@Test
	public void excelToMapsFromPathAndStream() throws Exception {
		File xlsx = workbook(new XSSFWorkbook(), "rows.xlsx");
		// toMaps gives one map per existing row, keyed by 0-based column number, with text values.
		// Bob's row has no column C, so key 2 reads "".
		List<Map> rows = new Excel().toMaps(xlsx.getPath());
		assertEquals(3, rows.size());
		assertEquals("Ann", rows.get(1).get(0));
		assertEquals("42", rows.get(2).get(1));
		assertEquals("", rows.get(2).get(2));
		try (FileInputStream in = new FileInputStream(xlsx)) {
			assertEquals(rows, new Excel(in).toMaps());
		}
		assertNull(new Excel().toMaps(new File(folder.getRoot(), "missing.xlsx").getPath()));
	}

	@Test
	public void excelWriteValuesAndColumnHelpers() throws Exception {
		File file = workbook(new XSSFWorkbook(), "write.xlsx");
		Excel excel = new Excel();
		assertTrue(excel.open(file.getPath()));
		// Row 5 did not exist, so writeValueAt must create it. The workbook is then saved through
		// getWorkbook and reopened to check both values.
		assertTrue(excel.writeValueAt(0, 1, 0, "Anna"));
		assertTrue(excel.writeValueAt(0, 5, 0, "Cy"));
		File out = new File(folder.getRoot(), "written.xlsx");
		try (OutputStream stream = new FileOutputStream(out)) {
			excel.getWorkbook().write(stream);
		}
		Excel back = new Excel();
		assertTrue(back.open(out.getPath()));
		assertEquals("Anna", back.getValueAt(0, 1, 0));
		assertEquals("Cy", back.getValueAt(0, 5, 0));

		// Letters count in base 26 with no zero digit: "AB" is 1×26 + 2 = 28, its 0-based index is
		// 27, and 26 maps back to "Z" without carrying into a second letter.
		assertEquals(1, excel.getColumnNumber("A"));
		assertEquals(28, excel.getColumnNumber("AB"));
		assertEquals(27, excel.getColumnIndex("AB"));
		assertEquals("AB", excel.getColumnName(28));
		assertEquals("Z", excel.getColumnName(26));
	}

	// --- faults ---

	@Test
	public void dataTableWithoutTitlesTakesThemFromTheResult() throws Exception {
		Connection connection = h2("table2");
		JTable jtable = new JTable();
		// An empty title array counts as no titles, so both column labels come from the result.
		DataTable table = new DataTable(jtable, "SELECT id, name FROM items ORDER BY id", new Object[0]);
		table.setConnection(connection);
		assertTrue(table.refresh());
		TableModel model = shown(jtable);
		assertEquals(2, model.getColumnCount());
		assertEquals("pen", model.getValueAt(0, 1));
	}

	@Test
	public void excelReadsXlsAndEmptyRowsAndNumbers() throws Exception {
		File xls = workbook(new HSSFWorkbook(), "rows.xls");
		List<Map> rows = new Excel().toMaps(xls.getPath());
		assertEquals(3, rows.size());
		assertEquals("Bob", rows.get(2).get(0));
		// Numeric cells become text with no needless fraction: 2.75 stays "2.75", and below the
		// integer 3 reads "3".
		assertEquals("2.75", rows.get(1).get(2));
		try (FileInputStream in = new FileInputStream(xls)) {
			assertEquals(rows, new Excel().toMaps(in));
		}

		Excel excel = new Excel();
		assertTrue(excel.open(xls.getPath()));
		Row first = excel.getSheet().getRow(1);
		// 8.25 is the cached result of 3 × 2.75, and getInteger truncates it to 8.
		assertEquals(8.25, excel.getDouble(first.getCell(5)), 1e-9);
		assertEquals(8, (int) excel.getInteger(first.getCell(5)));
		// For a date cell getDouble gives the stored serial number, the same value
		// getNumericCellValue returns.
		assertEquals(first.getCell(3).getNumericCellValue(), excel.getDouble(first.getCell(3)), 0);
		assertEquals("3", excel.getValueAt(0, 1, 1));
		assertEquals("2.75", excel.getValueAt(0, 1, 2));
	}

	@Test
	public void excelWritesTwoCellsIntoOneNewRow() throws Exception {
		Excel excel = new Excel();
		assertTrue(excel.open(workbook(new HSSFWorkbook(), "two.xls").getPath()));
		// Row 7 is new. The second write into it must keep the first cell, and writing column 6 of
		// row 1 must leave Ann in column 0.
		assertTrue(excel.writeValueAt(0, 7, 0, "left"));
		assertTrue(excel.writeValueAt(0, 7, 1, "right"));
		assertTrue(excel.writeValueAt(0, 1, 6, "note"));
		assertEquals("left", excel.getValueAt(0, 7, 0));
		assertEquals("right", excel.getValueAt(0, 7, 1));
		assertEquals("Ann", excel.getValueAt(0, 1, 0));
		assertEquals("note", excel.getValueAt(0, 1, 6));
	}
}
