/*
 * Lets the user choose the active operator from the oprators table in a 480x320 form. _show lists
 * every opratorname and selects the first row. _btnselect_click stores the choice with Active=1,
 * refreshes through _mycode._getactiveopratorandshift, logs it and closes the form. _btnback_click
 * leaves the table alone and restarts through _mycode.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class act_seloperator {
public static act_seloperator mostCurrent = new act_seloperator();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_seloperator", null);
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
public static bpr.rmac.ir.act_selectshift _act_selectshift = null;
public static bpr.rmac.ir.act_selformulla _act_selformulla = null;
public static bpr.rmac.ir.act_selscallevel _act_selscallevel = null;
public static bpr.rmac.ir.act_setdate _act_setdate = null;
public static bpr.rmac.ir.act_setprinter _act_setprinter = null;
public static bpr.rmac.ir.dbutils _dbutils = null;
public static bpr.rmac.ir.externalprinter _externalprinter = null;
public static bpr.rmac.ir.printermdl _printermdl = null;
public static bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;

static {
ba.loadHtSubs(act_seloperator.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_seloperator", ba);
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
_act_selectshift = null;
_act_selformulla = null;
_act_selscallevel = null;
_act_setdate = null;
_act_setprinter = null;
_dbutils = null;
_externalprinter = null;
_printermdl = null;
_xuiviewsutils = null;
}

public static Class<?> getObject() {
return act_seloperator.class;
}
public static String  _btnback_click() throws Exception{
_main._setbazer((int) (50));
// The formula is reloaded and _startapp runs before the form closes; the oprators table is not
// changed.
_mycode._get_formula();
_mycode._startapp();
_frm1.Close();
return "";
}
public static String  _btnselect_click() throws Exception{
try {
_main._setbazer((int) (50));
// Clearing every row first means only names matched by the LIKE below end up active. If the second
// update throws, all rows are left at Active=0.
_main._sql1.ExecNonQuery("Update oprators set Active=0 ");
_main._sql1.ExecNonQuery2("Update oprators set Active=1 where opratorname like ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_listview1.getItems().Get(_listview1.getSelectedIndex()))}));
// Called after both updates, so the refresh sees the newly active row.
_mycode._getactiveopratorandshift();
_mycode._newlog("Update oprators :"+BA.ObjectToString(_listview1.getItems().Get(_listview1.getSelectedIndex())));
// Close is the last step, so on any exception the catch logs "Error..." and the form stays open.
_frm1.Close();
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("09699337","Error...",(int) (0));
 };
return "";
}
public static String  _process_globals() throws Exception{
// Must run before _show, which calls Initialize on _frm1 and fills _listview1.
_fx = new anywheresoftware.b4j.objects.JFX();
_frm1 = new anywheresoftware.b4j.objects.Form();
_listview1 = new anywheresoftware.b4j.objects.ListViewWrapper();
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"1");
_frm1.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("09633796","List Oprator...",(int) (0));
try {
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs = _main._sql1.ExecQuery("SELECT * FROM oprators");
while (_rs.NextRow()) {
// Logs columns 1 and 2 by position, while the list shows the opratorname column.
anywheresoftware.b4a.keywords.Common.LogImpl("09633801",_rs.GetString2((int) (1))+"-"+_rs.GetString2((int) (2)),(int) (0));
_listview1.getItems().Add((Object)(_rs.GetString("opratorname")));
 }
;
_rs.Close();
// Row 0 is preselected, so saving without a click picks the first listed operator.
_listview1.setSelectedIndex((int) (0));
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("09633806","GetActiveOprator error"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),(int) (0));
 };
return "";
}
}
