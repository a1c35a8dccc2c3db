/*
 * Starts the program once on the seeded database and checks its first screen, the web pages it
 * serves and the files it creates in DirApp. A second test checks that settings written with
 * setsetting read back, and that a missing key returns the given default.
 */
package bpr.rmac.ir;

import static bpr.rmac.ir.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
	@BeforeAll
	static void startProgram() throws Exception {
		Station.start();
	}

	@Test
	void startShowsMainScreenServesPagesAndWritesOnlyDirApp() throws Exception {
		assertTrue(fx(() -> main._mainform.getRootPane().getObject().getScene().getWindow().isShowing()));
		assertEquals(480.0, fx(() -> main._mainform.getRootPane().getObject().getScene().getWidth()));
		String status = fx(() -> main._lblstatus.getText());
		// Each port label is followed by the path of its serial device under the devices folder,
		// in the order ts1, ts2, PS.
		assertEquals(">ts1=" + DEVICES.resolve("serial/ttyUSB1") + ">ts2=" + DEVICES.resolve("serial/ttyUSB2")
				+ ">PS=" + DEVICES.resolve("serial/ttyUSB0"), status);
		assertEquals("print Last Report", fx(() -> main._lblmenu.getText()));
		assertEquals("DEVICE.EXAMPLE-V3.3", fx(() -> main._lblvertion.getText()));
		// the scale reads 0 g: the cycle leaves "Wait to Zero" and shows the first material's target
		await(() -> fx(() -> main._lbltarget.getText()).equals("250 gr"), 10);
		assertEquals("Flour", fx(() -> main._lblf_material.getText()));
		assertEquals("Ali - A", fx(() -> main._lblactiveop_shift.getText()));
		assertEquals("0.000 gr", fx(() -> main._lbllcd.getText()));
		assertTrue(get("/index.html").contains("/Report"));
		assertTrue(get("/Report").contains("<th>materialName</th>"));
		for (String f : new String[] { "db.db", "logs.txt", "www/index.html", "www/Batch.html",
				"www/FileUpload.html", "www/Update.html" })
			assertTrue(Files.exists(DIR_APP.resolve(f)), f);
		// The database must be created in DirApp only, not next to the project's resource copy.
		assertFalse(Files.exists(DIR_APP.resolve("../src/main/resources/db.db")));
	}

	@Test
	void settingsWrittenBySetSettingAreReadBack() throws Exception {
		fx(() -> mycode._setsetting("bpr.dat", "bachnumber", "B-7"));
		assertEquals("B-7", mycode._getsetting("bpr.dat", "bachnumber", ""));
		// A key absent from the file returns the given default.
		assertEquals("A", mycode._getsetting("bpr.dat", "missing", "A"));
	}
}
