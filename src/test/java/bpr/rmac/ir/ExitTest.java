/*
 * Each test resets DirApp and starts the program in a fresh JVM on the test class path with a job
 * name. It then drives the program into ending and checks that it exits within 20 seconds, along
 * with what it left behind.
 */
package bpr.rmac.ir;

import static bpr.rmac.ir.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs that end the program: it runs in a child process, started as main starts it. */
class ExitTest {
	Process station;

	@BeforeEach
	void fresh() throws Exception {
		reset("");
	}

	void start(String job) throws Exception {
		station = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				StationProcess.class.getName(), job).inheritIO().start();
		// Also stops waiting once the child has died, so a failed start does not cost the full 60
		// seconds.
		await(() -> !get("/ping").isEmpty() || !station.isAlive(), 60);
	}

	boolean ends() throws Exception {
		return station.waitFor(20, TimeUnit.SECONDS);
	}

	@AfterEach
	void stop() {
		// Forced even after a normal exit, so a test that fails before the end leaves no program
		// running.
		station.destroyForcibly();
	}

	@Test
	void exitAppAnswersThenEndsTheProgram() throws Exception {
		start("");
		assertEquals("Device App Closed", get("/exitapp"));
		assertTrue(ends());
		assertEquals(0, station.exitValue());
	}

	@Test
	void updateDevicePutsTheUploadedDatabaseInPlaceAndRestarts() throws Exception {
		start("");
		// The row is in the backup bytes but deleted from the live file, so finding it afterwards
		// proves db.db was replaced.
		sql("INSERT INTO formulaslist(fname) VALUES ('Uploaded')");
		byte[] backup = Files.readAllBytes(DIR_APP.resolve("db.db"));
		sql("DELETE FROM formulaslist WHERE fname='Uploaded'");
		assertTrue(upload("/FileUpload", "BK20261201.bak", backup).contains("Upload Complete"));
		assertTrue(get("/UpdateDevice").contains("Database updated"));
		assertTrue(ends());
		assertEquals("Uploaded", query("SELECT fname FROM formulaslist WHERE fname='Uploaded'"));
	}

	@Test
	void setDateHandsThePickedDateToDateThenHwclockAndRestarts() throws Exception {
		start("setdate");
		assertTrue(ends());
		assertEquals("2030-04-09 07:06\n", read("date.log"));
		assertEquals("-w\n", read("hwclock.log"));
	}
}
