/*
 * Lets the operator pick shift A, B or C and applies it. _show opens the form, fills _listview1
 * with the three letters and preselects the current shift of _mycode._activemterial, falling back
 * to A when that shift is not one of them. _btnselect_click writes the chosen letter into the
 * oprators table and the "shift" key of bpr.dat, reloads the active operator and shift through
 * _mycode, logs the change, calls _main._show_weghit and closes the form. Back only closes.
 * _process_globals must have created the form and the list before _show runs.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class act_selectshift {
public static act_selectshift mostCurrent = new act_selectshift();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_selectshift", null);
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _frm1 = null;
public static anywheresoftware.b4j.objects.ListViewWrapper _listview1 = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static bpr.rmac.ir.main _main = null;
public static bpr.rmac.ir.mycode _mycode = null;
public static bpr.rmac.ir.checkweightmdl _checkweightmdl = null;
public static bpr.rmac.ir.showmenu _showmenu = null;
public static bpr.rmac.ir.act_bachnumber _act_bachnumber = null;
public static bpr.rmac.ir.act_materialsetting _act_materialsetting = null;
public static bpr.rmac.ir.act_rebooting _act_rebooting = null;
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
// Registers the module's subs with its FxBA and raises SHELL and CREATE only under a ShellBA.
ba.loadHtSubs(act_selectshift.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_selectshift", ba);
}
__c = null;
_fx = null;
_frm1 = null;
_listview1 = null;
_dateutils = null;
_cssutils = null;
_main = null;
_mycode = null;
_checkweightmdl = null;
_showmenu = null;
_act_bachnumber = null;
_act_materialsetting = null;
_act_rebooting = null;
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
return act_selectshift.class;
}
public static String  _btnselect_click() throws Exception{
String _shift = "";
_main._setbazer((int) (50));
// _show always preselects a row, so a letter is normally selected here.
_shift = BA.ObjectToString(_listview1.getSelectedItem());
// the shift belongs to the active operator
_main._sql1.ExecNonQuery2("Update oprators set shift=? where Active=1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_shift)}));
// The table row and bpr.dat receive the same letter.
_mycode._setsetting("bpr.dat","shift",_shift);
// Reloaded only after both writes, so the values _mycode reads include the new shift.
_mycode._getactiveopratorandshift();
_mycode._newlog("Update shift :"+_shift);
// Called after the reload and before the form closes.
_main._show_weghit();
_frm1.Close();
return "";
}
public static String  _lblback_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_main._setbazer((int) (50));
_frm1.Close();
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"L_SelectShift");
_frm1.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("012124164","Select shift...",(int) (0));
_listview1.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"A","B","C"}));
// IndexOf gives -1 when the current shift is not in the list, and Math.max turns that into 0:
// shift "B" gives index 1, while an empty or unknown shift selects "A".
_listview1.setSelectedIndex((int) (Math.max(0,_listview1.getItems().IndexOf((Object)(_mycode._activemterial.shift)))));
return "";
}
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_frm1 = new anywheresoftware.b4j.objects.Form();
// Creates the list view that _show fills and _btnselect_click reads.
_listview1 = new anywheresoftware.b4j.objects.ListViewWrapper();
return "";
}
}
