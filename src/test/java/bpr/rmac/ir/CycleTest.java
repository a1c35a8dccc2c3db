package bpr.rmac.ir;

import static bpr.rmac.ir.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CycleTest {
	@BeforeAll
	static void startProgram() throws Exception {
		Station.start();
	}

	static int labels() {
		String[] l = DEVICES.resolve("labels").toFile().list();
		return l == null ? 0 : l.length;
	}

	/** Once the cycle has seen zero, puts the weight on until the report has that many rows, then empties the scale. */
	static void weighUntilReported(int scale, String line, int rows) throws Exception {
		await(() -> fx(() -> mycode._tmrcheckweight.getEnabled()), 20);
		weigh(scale, line);
		await(() -> query("SELECT count(*) FROM report").equals("" + rows), 20);
		weigh(scale, "0 g");
	}

	@Test
	@Order(1)
	void cycleWeighsEachEnabledMaterialPrintsAndStartsOver() throws Exception {
		await(() -> fx(() -> main._lbltarget.getText()).equals("250 gr"), 15);
		weighUntilReported(1, "251 g", 1);
		assertEquals("251.000 gr", fx(() -> main._lbllcd.getText()));
		weighUntilReported(1, "249 g", 2); // Flour is weighed twice
		await(() -> "Sugar".equals(mycode._activemterial.materialName), 15); // Salt is not enabled
		await(() -> fx(() -> main._lbltarget.getText()).equals("1.500 Kg"), 15);
		weighUntilReported(2, "1.5 kg", 3); // above the scale level: scale 2, in kg
		await(() -> read("printer.out").contains("Totally(gr):2050.000"), 20); // 251 + 249 + Salt's 50 + 1500
		assertEquals("Flour,Flour,Sugar", query("SELECT materialName FROM report ORDER BY rowid"));
		assertEquals("251.0,249.0,1500.0", query("SELECT weight FROM report ORDER BY rowid"));
		assertEquals("Ali", query("SELECT DISTINCT operaor FROM report"));
		String printed = read("printer.out");
		assertTrue(printed.contains("\u001bE\u0001Name:F01   Weight1:251.000 gr\n"), printed);
		assertTrue(printed.contains("Name:G03   Weight2:1.500 Kg\n"), printed);
		assertTrue(printed.endsWith("\u001b@ \n \n \n"), "paper feed"); // ESC @ then the feed lines
		assertEquals(3, labels());
		assertTrue(new File(DIR_APP.toFile(), "label.png").length() > 0);
		await(() -> "Flour".equals(mycode._activemterial.materialName), 15); // the cycle starts over
		assertEquals(0, mycode._idkalaof_list);
	}

	@Test
	@Order(2)
	void nextMaterialPrintsPlaceholderAndLabelAndMovesOn() throws Exception {
		int before = labels();
		fx(() -> {
			mycode._idkalaof_list = 0;
			mycode._getactiveformula_materials();
			return null;
		});
		tap(main._lblnextmaterial);
		assertTrue(read("printer.out").contains("Name:F01  Weight1(g):\u001dB\u0001000.000\n"));
		assertEquals("Sugar", mycode._activemterial.materialName); // Salt is skipped
		await(() -> labels() == before + 1, 10);
	}

	@Test
	@Order(3)
	void printLastReportPrintsTheLastRowAgain() throws Exception {
		menu("print Last Report");
		String copy = read("printer.out");
		copy = copy.substring(copy.lastIndexOf("Bach Number"));
		assertTrue(copy.contains("Sign area"), copy);
		// the last report number is the highest material row: Sugar's
		assertTrue(copy.contains("Name:G03   Weight2(gr):1500\n"), copy);
		assertTrue(copy.contains("Number:1   Totally(gr):1500.000"), copy);
	}

	@Test
	@Order(4)
	void weightMustStayInsideTheToleranceForTheSettleTime() throws Exception {
		fx(() -> {
			mycode._tmrcheckweight.setEnabled(false);
			mycode._tmrcheckzero.setEnabled(false);
			mycode._material_ m = new mycode._material_();
			m.Initialize();
			m.target = 250;
			m.telorance = 10;
			m.slepTim = 2;
			mycode._activemterial = m;
			mycode._waitcounter = 0;
			checkweightmdl._weight = 260;
			assertFalse(mycode._wait2weight());
			assertFalse(mycode._wait2weight());
			checkweightmdl._weight = 261; // outside the band: the wait starts again
			assertFalse(mycode._wait2weight());
			assertEquals(0, mycode._waitcounter);
			checkweightmdl._weight = 240;
			assertFalse(mycode._wait2weight());
			assertFalse(mycode._wait2weight());
			assertTrue(mycode._wait2weight()); // more than slepTim ticks inside
			mycode._send2printer(); // printing the settled weight leaves the count as it is
			assertEquals(3, mycode._waitcounter);
			m.telorance = 250;
			assertFalse(mycode._wait2weight());
			assertEquals("Low Weight", main._show2lcd);
			return null;
		});
	}

	@Test
	@Order(5)
	void scaleIsChosenByTheScaleLevelAndKgLinesAreKilograms() throws Exception {
		fx(() -> {
			mycode._activemterial.target = 499; // below the 500 g level: scale 1
			checkweightmdl._astream1_newdata("12".getBytes());
			checkweightmdl._astream1_newdata("0 g\r\n".getBytes());
			checkweightmdl._astream2_newdata("ST,GS,+  2.345kg\n".getBytes());
			assertEquals(120.0, checkweightmdl._weight);
			assertEquals(120.0, mycode._lastweight);
			assertEquals("120.000 gr", main._lbllcd.getText());
			mycode._activemterial.target = 500;
			checkweightmdl._astream1_newdata("no weight\n".getBytes()); // a line without a number keeps the weight
			assertEquals(2345.0, checkweightmdl._weight);
			assertEquals("2.345 Kg", main._lbllcd.getText());
			assertEquals(120.0, checkweightmdl._weight1);
			return null;
		});
	}
}
