/*
 * Shows the printers from _main._lstprinter in a list on a 480x320 form and stores the one the
 * user picks. The up and down labels move the selection with wraparound and track the position in
 * _act; a direct pick in the list also updates _act through _listview1_selectedindexchanged.
 * _btnselect_click copies the selected item into _main._printername, saves it under
 * selectedPrinter in bpr.dat via _mycode._setsetting, and closes the form. The back label closes
 * the form without saving.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class act_setprinter {
	public static act_setprinter mostCurrent = new act_setprinter();
	public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_setprinter", null);

	static {
		ba.loadHtSubs(act_setprinter.class);
		// announce the module when running inside the debug shell
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_setprinter", ba);
		}
	}

	public static Common __c = null;
	public static JFX _fx = null;
	public static Form _frm1 = null;
	public static ListViewWrapper _listview1 = null;
	public static LabelWrapper _lblupf = null;
	public static LabelWrapper _lbldwnf = null;
	/**
	 * Mirrors the list's selected index and is the position the arrow labels step from; _show does
	 * not reset it.
	 */
	public static int _act = 0;
	public static dateutils _dateutils = null;
	public static cssutils _cssutils = null;
	public static main _main = null;
	public static mycode _mycode = null;
	public static checkweightmdl _checkweightmdl = null;
	public static showmenu _showmenu = null;
	public static act_bachnumber _act_bachnumber = null;
	public static act_materialsetting _act_materialsetting = null;
	public static act_rebooting _act_rebooting = null;
	public static act_selectshift _act_selectshift = null;
	public static act_selformulla _act_selformulla = null;
	public static act_seloperator _act_seloperator = null;
	public static act_selscallevel _act_selscallevel = null;
	public static act_setdate _act_setdate = null;
	public static dbutils _dbutils = null;
	public static externalprinter _externalprinter = null;
	public static printermdl _printermdl = null;
	public static xuiviewsutils _xuiviewsutils = null;

	public static Class<?> getObject() {
		return act_setprinter.class;
	}

	public static String _btnselect_click() throws Exception {
		_main._setbazer(50);
		// The selected item is read at click time, so the saved name is whichever row is
		// highlighted, whether it was reached by the arrows or by a direct click.
		_main._printername = BA.ObjectToString(_listview1.getSelectedItem());
		// persist the chosen printer
		_mycode._setsetting("bpr.dat", "selectedPrinter", _main._printername);
		anywheresoftware.b4a.keywords.Common.LogImpl("011468804", _main._printername, (int) (0));
		_frm1.Close();
		return "";
	}

	public static String _lblback_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata)
			throws Exception {
		_main._setbazer(50);
		_frm1.Close();
		return "";
	}

	public static String _lbldwnf_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata)
			throws Exception {
		// Stepping past the last row wraps to row 0, so with three printers an _act of 2 becomes
		// 0.
		if (_act < _listview1.getItems().getSize() - 1) {
			_act = (int) (_act + 1);
		} else {
			_act = (int) (0);
		}
		;
		_listview1.setSelectedIndex(_act);
		// Scrolling keeps the newly selected row visible when the list is longer than the form.
		_listview1.ScrollTo(_act);
		return "";
	}

	public static String _lblupf_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata)
			throws Exception {
		if (_act > 0) {
			_act = (int) (_act - 1);
		} else {
			// Stepping up from row 0 wraps to the last row; with an empty list this sets _act to
			// -1.
			_act = (int) (_listview1.getItems().getSize() - 1);
		}
		;
		_listview1.setSelectedIndex(_act);
		_listview1.ScrollTo(_act);
		return "";
	}

	public static String _listview1_selectedindexchanged(int _index) throws Exception {
		_main._setbazer(50);
		_act = _index;
		anywheresoftware.b4a.keywords.Common.LogImpl("011534338", BA.NumberToString(_index), (int) (0));
		return "";
	}

	public static String _process_globals() throws Exception {
		_fx = new anywheresoftware.b4j.objects.JFX();
		_frm1 = new anywheresoftware.b4j.objects.Form();
		_listview1 = new anywheresoftware.b4j.objects.ListViewWrapper();
		_lblupf = new anywheresoftware.b4j.objects.LabelWrapper();
		_lbldwnf = new anywheresoftware.b4j.objects.LabelWrapper();
		_act = 0;
		return "";
	}

	public static String _show() throws Exception {
		_frm1.Initialize(ba, "FRM1", (double) (480), (double) (320));
		_frm1.getRootPane().LoadLayout(ba, "L_SelectPrinter");
		_frm1.Show();
		anywheresoftware.b4a.keywords.Common.LogImpl("011337732", "List printer...", (int) (0));
		// AddAll appends the printer names to the list loaded with the layout, and selecting index
		// 0 makes the arrows start from the first printer.
		_listview1.getItems().AddAll(_main._lstprinter);
		_listview1.setSelectedIndex((int) (0));
		return "";
	}
}
