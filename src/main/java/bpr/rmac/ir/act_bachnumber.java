/*
 * Shows a 480 by 320 form where the operator steps a stored batch number up or down and saves it.
 * _show loads the "L_BachNumber" layout, reads the "bachnumber" key of bpr.dat into the static
 * _bachnumber and displays it in _txtbachnumber. The add and deg handlers change only that field
 * and the label. The save handler writes the value back and closes the form, while back closes
 * without saving, so unsaved steps are dropped and the next _show reads the stored value again.
 * _process_globals must run before _show, because the static block leaves _frm1 and _txtbachnumber
 * null.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class act_bachnumber {
public static act_bachnumber mostCurrent = new act_bachnumber();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_bachnumber", null);
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _frm1 = null;
public static anywheresoftware.b4j.objects.LabelWrapper _txtbachnumber = null;
/**
 * Value being edited, shared by all handlers; _show overwrites it from bpr.dat each time the form
 * opens.
 */
public static int _bachnumber = 0;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static bpr.rmac.ir.main _main = null;
public static bpr.rmac.ir.mycode _mycode = null;
public static bpr.rmac.ir.checkweightmdl _checkweightmdl = null;
public static bpr.rmac.ir.showmenu _showmenu = null;
public static bpr.rmac.ir.act_materialsetting _act_materialsetting = null;
public static bpr.rmac.ir.act_rebooting _act_rebooting = null;
public static bpr.rmac.ir.act_selectshift _act_selectshift = null;
public static bpr.rmac.ir.act_selformulla _act_selformulla = null;
public static bpr.rmac.ir.act_seloperator _act_seloperator = null;
public static bpr.rmac.ir.act_selscallevel _act_selscallevel = null;
public static bpr.rmac.ir.act_setdate _act_setdate = null;
public static bpr.rmac.ir.act_setprinter _act_setprinter = null;
public static bpr.rmac.ir.dbutils _dbutils = null;
public static bpr.rmac.ir.externalprinter _externalprinter = null;
public static bpr.rmac.ir.printermdl _printermdl = null;
public static bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;

static {
// Registers the class's sub methods with its FxBA, and in shell mode raises SHELL and CREATE,
// before the module references below are set to null.
ba.loadHtSubs(act_bachnumber.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_bachnumber", ba);
}
__c = null;
_fx = null;
_frm1 = null;
_txtbachnumber = null;
_bachnumber = 0;
_dateutils = null;
_cssutils = null;
_main = null;
_mycode = null;
_checkweightmdl = null;
_showmenu = null;
_act_materialsetting = null;
_act_rebooting = null;
_act_selectshift = null;
_act_selformulla = null;
_act_seloperator = null;
_act_selscallevel = null;
_act_setdate = null;
_act_setprinter = null;
_dbutils = null;
_externalprinter = null;
_printermdl = null;
_xuiviewsutils = null;
}

public static Class<?> getObject() {
return act_bachnumber.class;
}
public static String  _add1_click() throws Exception{
_main._setbazer((int) (50));
// No upper limit is checked here, unlike the decrement.
_bachnumber = (int) (_bachnumber+1);
_txtbachnumber.setText(BA.NumberToString(_bachnumber));
return "";
}
public static String  _deg1_click() throws Exception{
if (_bachnumber>1) { 
_main._setbazer((int) (50));
_bachnumber = (int) (_bachnumber-1);
_txtbachnumber.setText(BA.NumberToString(_bachnumber));
 };
return "";
}
public static String  _lblback_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_main._setbazer((int) (50));
_frm1.Close();
return "";
}
public static String  _lblsave_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_main._setbazer((int) (50));
// Stored as text under the same key that _show reads, so a saved 12 is shown as 12 on the next
// open.
_mycode._setsetting("bpr.dat","bachnumber",BA.NumberToString(_bachnumber));
_frm1.Close();
return "";
}
public static String  _show() throws Exception{
// The form is initialized again on every _show, with event prefix "FRM1".
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"L_BachNumber");
_frm1.Show();
// "1" is the default when the key is missing; the text passes through _mycode._isint and is cast
// to int, so a stored "7" gives 7.
_bachnumber = (int) (_mycode._isint(_mycode._getsetting("bpr.dat","bachnumber",BA.NumberToString(1))));
_txtbachnumber.setText(BA.NumberToString(_bachnumber));
return "";
}
/**
 * Creates the form, the label wrapper and the JFX object that the static block left null, and
 * resets the count to 0.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_frm1 = new anywheresoftware.b4j.objects.Form();
_txtbachnumber = new anywheresoftware.b4j.objects.LabelWrapper();
_bachnumber = 0;
return "";
}
}
