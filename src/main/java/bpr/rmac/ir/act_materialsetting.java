/*
 * Lists the materials of the current formula with their enabled state and lets the operator switch
 * one. _fill queries formulaskala joined with materials for the rows whose idf equals
 * _mycode._formuaid. It fills three parallel structures: _lstid with each row's id, _lstenable
 * with its enable flag as an int, and _listview1 with "name : Enabled" or "name : Disabled". Index
 * i in the list view matches index i in both lists, and _btnselect_click relies on that to find
 * the row and its current flag. _show opens the form, fills it and selects the first row, after
 * _process_globals has created the views and lists.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class act_materialsetting {
public static act_materialsetting mostCurrent = new act_materialsetting();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_materialsetting", null);
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _frm1 = null;
public static anywheresoftware.b4j.objects.ListViewWrapper _listview1 = null;
/**
 * Row ids, kept as the strings GetString returns and passed back unchanged as the WHERE parameter.
 */
public static anywheresoftware.b4a.objects.collections.List _lstid = null;
/**
 * Enable flags as ints; only 0 is labelled Disabled, any other value shows as Enabled.
 */
public static anywheresoftware.b4a.objects.collections.List _lstenable = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static bpr.rmac.ir.main _main = null;
public static bpr.rmac.ir.mycode _mycode = null;
public static bpr.rmac.ir.checkweightmdl _checkweightmdl = null;
public static bpr.rmac.ir.showmenu _showmenu = null;
public static bpr.rmac.ir.act_bachnumber _act_bachnumber = null;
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
ba.loadHtSubs(act_materialsetting.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_materialsetting", ba);
}
__c = null;
_fx = null;
_frm1 = null;
_listview1 = null;
_lstid = null;
_lstenable = null;
_dateutils = null;
_cssutils = null;
_main = null;
_mycode = null;
_checkweightmdl = null;
_showmenu = null;
_act_bachnumber = null;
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
return act_materialsetting.class;
}
// Switches the selected material on or off and restarts the cycle with it
public static String  _btnselect_click() throws Exception{
int _i = 0;
_main._setbazer((int) (50));
_i = _listview1.getSelectedIndex();
// With no row selected the index is -1, so the click ends after the _setbazer call without
// touching the database.
if (_i<0) { 
return "";
 };
// 1 minus the current flag swaps it: a flag of 0 is written as 1 and a flag of 1 as 0.
_main._sql1.ExecNonQuery2("UPDATE formulaskala SET enable=? WHERE id=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(1-(int)(_lstenable.Get(_i))),_lstid.Get(_i)}));
_mycode._newlog("Material enable changed :"+BA.ObjectToString(_listview1.getSelectedItem()));
// Refilling rebuilds the labels and both lists from the database so they show the new flag, and
// clearing the list drops the selection, which the next line sets again.
_fill();
_listview1.setSelectedIndex(_i);
// Runs only after the update and the refill have finished.
_mycode._startapp();
return "";
}
public static String  _fill() throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
_listview1.getItems().Clear();
// Both lists are emptied together with the view so that their indices restart at 0 in step with
// it.
_lstid.Initialize();
_lstenable.Initialize();
// The formula id is joined into the SQL text as a number; when no rows match, the view and both
// lists stay empty.
_rs = _main._sql1.ExecQuery("SELECT formulaskala.id, materialName, enable FROM formulaskala,materials WHERE materials.row1 = formulaskala.idkala AND idf="+BA.NumberToString(_mycode._formuaid));
while (_rs.NextRow()) {
_lstid.Add((Object)(_rs.GetString("id")));
_lstenable.Add((Object)((int) (_mycode._isint(_rs.GetString("enable")))));
// Reads back the flag just added, the last element, to choose the label.
if ((int)(_lstenable.Get((int) (_lstenable.getSize()-1)))==0) { 
_listview1.getItems().Add((Object)(_rs.GetString("materialName")+" : Disabled"));
 }else {
_listview1.getItems().Add((Object)(_rs.GetString("materialName")+" : Enabled"));
 };
 }
;
return "";
}
public static String  _lblback_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_main._setbazer((int) (50));
_frm1.Close();
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"L_MaterialSetting");
_frm1.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("012451844","Material setting...",(int) (0));
_fill();
// Preselects the first material so the select button acts on a row straight away.
_listview1.setSelectedIndex((int) (0));
return "";
}
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_frm1 = new anywheresoftware.b4j.objects.Form();
_listview1 = new anywheresoftware.b4j.objects.ListViewWrapper();
_lstid = new anywheresoftware.b4a.objects.collections.List();
_lstenable = new anywheresoftware.b4a.objects.collections.List();
return "";
}
}
