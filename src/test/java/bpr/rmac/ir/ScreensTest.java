/*
 * Drives the device's setting screens the way the operator does, by tapping views and picking list
 * rows. It then checks what each screen saved to the database or settings files and what it
 * changed in the running program. All tests share one program launched once and must run in the
 * given order, because later tests build on earlier state. For example, the operator chosen in the
 * fourth test is the one whose shift the fifth test reads and changes.
 */
package bpr.rmac.ir;

import static bpr.rmac.ir.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScreensTest {
	@BeforeAll
	static void startProgram() throws Exception {
		reset("INSERT INTO report(row,materialName,materialcode,weight) VALUES (1,'Flour','F01',250);");
		// Written before launch, so the 1500 checked in the second test can only come from the
		// file read at start; the name is spelled with a comma, matching the getsetting call in
		// that test.
		Files.writeString(DIR_APP.resolve("setting,dat"), "SelScalLevel=1500\n");
		launch();
	}

	static boolean showing(anywheresoftware.b4j.objects.Form form) throws Exception {
		// Reports whether the form's window is still on screen; the tests use it to check that a
		// screen closed after saving or going back.
		return fx(() -> form.getRootPane().getObject().getScene().getWindow().isShowing());
	}

	@Test
	@Order(1)
	void menuMovesBothWaysAroundAndSoundsTheBuzzer() throws Exception {
		tap(main._lbldwn);
		assertEquals("Select Formulla", fx(() -> main._lblmenu.getText()));
		assertTrue(fx(() -> main._bazer.getState()));
		// One step down and two up end one entry before the starting one, which is SelectPrinter.
		tap(main._mainform, "lblUp");
		tap(main._mainform, "lblUp");
		assertEquals("SelectPrinter", fx(() -> main._lblmenu.getText()));
		// The buzzer turned on by the tap goes off by itself within five seconds.
		await(() -> !fx(() -> main._bazer.getState()), 5);
	}

	@Test
	@Order(2)
	void scaleLevelSavedByItsScreenIsTheOneReadAtStart() throws Exception {
		assertEquals(1500, main._selscallevel);
		menu("Sel Scale Level");
		assertEquals("1500 gr", fx(() -> act_selscallevel._txtselscallevel.getText()));
		tap(act_selscallevel._frm1, "add1");
		// From the saved 1500, one add1 tap gives 2000, so add1 steps the level by 500.
		tap(act_selscallevel._frm1, "lblSave");
		assertEquals("2000", mycode._getsetting("setting,dat", "SelScalLevel", ""));
		assertFalse(showing(act_selscallevel._frm1));
	}

	@Test
	@Order(3)
	void materialSettingSwitchesAMaterialOnForTheCycle() throws Exception {
		tap(main._mainform, "lblSettingMaterial");
		assertEquals("[Flour : Enabled, Salt : Disabled, Sugar : Enabled]",
				fx(() -> act_materialsetting._listview1.getObject().getItems().toString()));
		// Index 1 is Salt, the one material seeded as disabled.
		select(act_materialsetting._listview1, 1);
		tap(act_materialsetting._frm1, "btnSelect");
		assertEquals("Salt : Enabled", fx(() -> act_materialsetting._listview1.getSelectedItem()));
		assertEquals("1", query("SELECT enable FROM formulaskala WHERE idkala=2 AND idf=1"));
		await(() -> ((mycode._material_) mycode._kalalist_formul.Get(1)).enable == 1, 10); // the cycle restarted
		tap(act_materialsetting._frm1, "lblBack");
		assertFalse(showing(act_materialsetting._frm1));
	}

	@Test
	@Order(4)
	void selectOperatorMakesTheChosenOperatorActive() throws Exception {
		menu("Select Operator");
		assertEquals("[Ali, Reza]", fx(() -> act_seloperator._listview1.getObject().getItems().toString()));
		// Index 1 picks Reza, who was seeded as inactive; after saving, Reza is the only row with
		// Active=1.
		select(act_seloperator._listview1, 1);
		tap(act_seloperator._frm1, "btnSelect");
		assertEquals("Reza", query("SELECT opratorname FROM oprators WHERE Active=1"));
		assertEquals("Reza", mycode._activemterial.operatorName);
		assertFalse(showing(act_seloperator._frm1));
	}

	@Test
	@Order(5)
	void selectShiftStoresItOnTheActiveOperatorAndShowsIt() throws Exception {
		menu("Select shift");
		assertEquals("[A, B, C]", fx(() -> act_selectshift._listview1.getObject().getItems().toString()));
		assertEquals("B", fx(() -> act_selectshift._listview1.getSelectedItem())); // Reza's shift
		// Index 2 is shift C, stored on Reza, who became the active operator in the previous test.
		select(act_selectshift._listview1, 2);
		tap(act_selectshift._frm1, "btnSelect");
		assertEquals("C", query("SELECT shift FROM oprators WHERE opratorname='Reza'"));
		assertEquals("Reza - C", fx(() -> main._lblactiveop_shift.getText()));
		assertEquals("C", mycode._activemterial.shift);
	}

	@Test
	@Order(6)
	void bachNumberIsSavedAndPrintedInTheBatchHeader() throws Exception {
		fx(() -> mycode._setsetting("bpr.dat", "bachnumber", "7"));
		menu("Bach Number");
		assertEquals("7", fx(() -> act_bachnumber._txtbachnumber.getText()));
		tap(act_bachnumber._frm1, "add1");
		tap(act_bachnumber._frm1, "add1");
		tap(act_bachnumber._frm1, "deg1");
		// From 7, two add1 taps and one deg1 tap give 8, so each tap changes the number by one.
		tap(act_bachnumber._frm1, "lblSave");
		assertEquals("8", mycode._getsetting("bpr.dat", "bachnumber", ""));
		fx(() -> printermdl._printbach());
		assertTrue(read("printer.out").contains("Bach Number : 8\n"));
	}

	@Test
	@Order(7)
	void selectPrinterStoresTheChosenPrinter() throws Exception {
		menu("SelectPrinter");
		tap(act_setprinter._lbldwnf);
		tap(act_setprinter._frm1, "btnSelect");
		assertEquals("TSC_TTP-246M_epl", mycode._getsetting("bpr.dat", "selectedPrinter", ""));
		assertEquals("TSC_TTP-246M_epl", main._printername);
	}

	@Test
	@Order(8)
	void setDateShowsNowAndItsKeysWrapAround() throws Exception {
		menu("Set Date");
		String now = new java.text.SimpleDateFormat("yyyy/MM/dd HH:").format(new java.util.Date());
		// Only the first 11 characters, the date and the following space, are compared, so a
		// change of hour between the two readings cannot fail the test.
		assertTrue(fx(() -> act_setdate._lblfulldate.getText()).startsWith(now.substring(0, 11)));
		fx(() -> {
			act_setdate._year = 2026;
			act_setdate._month = 12;
			act_setdate._day = 1;
			act_setdate._hour = 0;
			act_setdate._minute = 59;
			return null;
		});
		tap(act_setdate._lblmountplus);
		tap(act_setdate._lbldaydec);
		tap(act_setdate._lblhourdec);
		tap(act_setdate._lblminplus);
		assertEquals("2026/01/31 23:00", fx(() -> act_setdate._lblfulldate.getText()));
		tap(act_setdate._frm1, "lblBack");
		assertFalse(showing(act_setdate._frm1));
	}

	@Test
	@Order(9)
	void disableWifiStopsTheAccessPoint() throws Exception {
		menu("Disable Wi-Fi");
		// systemctl.log holds the arguments systemctl was called with, so it shows the command
		// this menu entry ran.
		await(() -> read("systemctl.log").equals("stop hostapd\n"), 10);
	}

	@Test
	@Order(10)
	void selectFormullaWithItsPercentageScalesTheTargets() throws Exception {
		menu("Select Formulla");
		assertEquals("[Cake, Bread]", fx(() -> act_selformulla._listview1.getObject().getItems().toString()));
		assertFalse(fx(() -> act_selformulla._seldarsadpan.getObject().isVisible()));
		tap(act_selformulla._lbldwnf);
		tap(act_selformulla._frm1, "btnSelect");
		assertTrue(fx(() -> act_selformulla._seldarsadpan.getObject().isVisible()));
		tap(act_selformulla._frm1, "deg10");
		tap(act_selformulla._frm1, "add5");
		tap(act_selformulla._frm1, "deg5");
		// From 100%, deg10, add5 and deg5 give 100 - 10 + 5 - 5 = 90.
		assertEquals("90%", fx(() -> act_selformulla._txtdarsad.getText()));
		tap(act_selformulla._frm1, "lblSaveDarsad");
		await(() -> query("SELECT fname FROM formulaslist WHERE active=1").equals("Bread"), 10);
		await(() -> mycode._activemterial.target == 360.0, 10); // Bread's 400 g at 90%
		assertFalse(showing(act_selformulla._frm1));
	}
}
