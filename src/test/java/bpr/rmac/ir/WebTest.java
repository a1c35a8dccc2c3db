/*
 * Drives the running program through its web pages and handlers, with helpers imported statically
 * from Station. The @BeforeAll step first resets the data with two report rows and then launches
 * the program. The tests then run in @Order order, and that order matters because they share one
 * database and one process. Test 3 expects no upload yet, and test 4 then creates newdb.db. Test 5
 * adds a material before test 9 rewrites material codes, and test 11 prints the report row seeded
 * here.
 */
package bpr.rmac.ir;

import static bpr.rmac.ir.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WebTest {
	@BeforeAll
	static void startProgram() throws Exception {
		// The two rows are a month apart so test 7 can check newest-first order. Row 3 (G03, 1500)
		// is the one test 11 expects on the printer.
		reset("INSERT INTO report(row,materialName,materialcode,weight,date) VALUES"
				+ " (1,'Flour','F01',250,'2026-01-05 10:00:00'),(3,'Sugar','G03',1500,'2026-02-05 10:00:00');");
		launch();
	}

	/**
	 * Query strings need encoding because the SQL in them holds spaces, quotes and '='. For
	 * example, a space becomes '+'.
	 */
	static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/**
	 * Takes alternating key, value arguments and returns the Java serialization of a HashMap, the
	 * body that /AddMaterial and /AddFormulaItem read. An odd argument count throws
	 * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
	 */
	static byte[] serialized(Object... keyValues) throws Exception {
		HashMap<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2)
			m.put((String) keyValues[i], keyValues[i + 1]);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(b)) {
			out.writeObject(m);
		}
		return b.toByteArray();
	}

	@Test
	@Order(1)
	void staticPagesLinkAndPostToTheHandlers() {
		String index = get("/index.html");
		// Each link is matched with its surrounding quotes. So "/Report" counts only as a whole
		// attribute value, and "/ReportX" would not satisfy it.
		for (String link : new String[] { "/Report", "/GetBackup", "FileUpload.html", "Update.html", "Batch.html",
				"/login", "/Commands", "/SqlQuery", "/SqlNonQuery", "/ping", "/lcd", "/exitapp" })
			assertTrue(index.contains("\"" + link + "\""), link);
		assertTrue(get("/Batch.html").contains("action=\"/savebach\""));
		assertTrue(get("/FileUpload.html").contains("action=\"/FileUpload\" method=\"post\" enctype=\"multipart/form-data\""));
		assertTrue(get("/Update.html").contains("action=\"/UpdateDevice\""));
	}

	@Test
	@Order(2)
	void getBackupLinksTheDatabaseAndTheLogs() throws Exception {
		String page = get("/GetBackup");
		// Cuts the first href value up to and including ".bak": +6 skips the six characters of
		// href=" and +4 keeps the extension. This relies on the backup being the first link on the
		// page.
		String backup = page.substring(page.indexOf("href=\"") + 6, page.indexOf(".bak\"") + 4);
		assertTrue(backup.matches("BK\\d{8}\\.bak"), backup);
		// The served backup must start with the SQLite file header, so it is a database file and
		// not an error page.
		assertTrue(get("/" + backup).startsWith("SQLite format 3"));
		assertTrue(get("/logs.txt").contains("Start App"));
	}

	@Test
	@Order(3)
	void updateDeviceWithoutAnUploadSaysSo() throws Exception {
		// Must run before test 4, which is the first to create newdb.db.
		assertTrue(get("/UpdateDevice").contains("No uploaded database"));
	}

	@Test
	@Order(4)
	void fileUploadTakesOnlyABackupAsNewDb() throws Exception {
		// A name that is not a backup is refused, and the refusal must leave no newdb.db behind.
		assertTrue(upload("/FileUpload", "notes.txt", "x".getBytes()).contains("Error BackUp file Format"));
		assertFalse(Files.exists(DIR_APP.resolve("newdb.db")));
		byte[] db = Files.readAllBytes(DIR_APP.resolve("db.db"));
		// The name fits BK plus eight digits plus .bak. The live db.db is sent as the content, so
		// newdb.db must equal it byte for byte.
		assertTrue(upload("/FileUpload", "BK20261201.bak", db).contains("Upload Complete"));
		assertArrayEquals(db, Files.readAllBytes(DIR_APP.resolve("newdb.db")));
	}

	@Test
	@Order(5)
	void addMaterialInsertsTheSerializedMapAndReportsABadColumn() throws Exception {
		assertEquals("added successfully.",
				http("/AddMaterial", "application/octet-stream", serialized("materialName", "Milk", "code", "M04")));
		assertEquals("M04", query("SELECT code FROM materials WHERE materialName='Milk'"));
		// An unknown column key makes the insert fail, and the error text must name that column.
		String bad = http("/AddMaterial", "application/octet-stream", serialized("colour", "red"));
		assertTrue(bad.startsWith("Error : ") && bad.contains("colour"), bad);
	}

	@Test
	@Order(6)
	void addFormulaItemInsertsAFormulaRow() throws Exception {
		assertEquals("added successfully.", http("/AddFormulaItem", "application/octet-stream",
				serialized("idf", 2, "idkala", 3, "target", 700.0, "telorance", 5.0, "TimeStop", 2, "repeat", 1, "enable", 1)));
		// The double target comes back as the text "700.0".
		assertEquals("700.0", query("SELECT target FROM formulaskala WHERE idf=2 AND idkala=3"));
	}

	@Test
	@Order(7)
	void reportListsTheRowsNewestFirst() {
		String report = get("/Report");
		// Sugar is dated February and Flour January, so Sugar's cell must come first.
		assertTrue(report.indexOf("<td>Sugar</td>") < report.indexOf("<td>Flour</td>"), report);
		assertTrue(report.contains("<th>weight</th>"));
	}

	@Test
	@Order(8)
	void loginMakesTheNamedOperatorActive() throws Exception {
		assertTrue(get("/login?name=Reza").contains("Reza"));
		// The login must both set the Active flag in the table and change the in-memory operator
		// on the next line.
		assertEquals("Reza", query("SELECT opratorname FROM oprators WHERE Active=1"));
		assertEquals("Reza", mycode._activemterial.operatorName);
	}

	@Test
	@Order(9)
	void sqlQueryShowsRowsAndSqlNonQueryRunsStatements() throws Exception {
		// Runs first so the SELECT below can see the changed code.
		assertTrue(get("/SqlNonQuery?query=" + enc("UPDATE materials SET code='X01' WHERE row1=1")).contains("Done"));
		assertTrue(get("/SqlQuery?query=" + enc("SELECT code FROM materials")).contains("<tr><td>X01</td></tr>"));
		assertTrue(get("/SqlQuery?query=" + enc("SELECT nothing FROM materials")).startsWith("Error : "));
		assertTrue(get("/SqlNonQuery?query=" + enc("DELETE FROM nowhere")).startsWith("Error : "));
	}

	@Test
	@Order(10)
	void pingAndLcdAnswerTheDeviceNameAndTheScreen() throws Exception {
		assertEquals("DEVICE.EXAMPLE-V3.3", get("/ping"));
		weigh(1, "12 g");
		// The screen text may lag the reading, so it is polled. A weight of "12 g" must show as
		// "12.000 gr".
		await(() -> get("/lcd").equals("12.000 gr"), 10);
	}

	@Test
	@Order(11)
	void commandsRunsAMenuEntryAndAnswersTheParameters() throws Exception {
		// The reply echoes the command with a leading space and a </br>.
		assertEquals(" print Last Report</br>", get("/Commands?cmd=" + enc("print Last Report")));
		assertTrue(read("printer.out").contains("Name:G03   Weight2(gr):1500"));
	}

	@Test
	@Order(12)
	void saveBachStoresTheBatchNumber() throws Exception {
		assertTrue(get("/savebach?bach=42").contains("42"));
		assertEquals("42", mycode._getsetting("bpr.dat", "bachnumber", ""));
	}
}
