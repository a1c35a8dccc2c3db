/*
 * Lets the user set _main._selscallevel in grams with plus and minus buttons and save it as the
 * SelScalLevel setting. The buttons change the shared value at once. The save label writes it
 * through _mycode._setsetting and closes the 480x320 form.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class act_selscallevel {
public static act_selscallevel mostCurrent = new act_selscallevel();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_selscallevel", null);
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _frm1 = null;
public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _seldarsadpan = null;
public static anywheresoftware.b4j.objects.LabelWrapper _txtselscallevel = null;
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
public static bpr.rmac.ir.act_seloperator _act_seloperator = null;
public static bpr.rmac.ir.act_setdate _act_setdate = null;
public static bpr.rmac.ir.act_setprinter _act_setprinter = null;
public static bpr.rmac.ir.dbutils _dbutils = null;
public static bpr.rmac.ir.externalprinter _externalprinter = null;
public static bpr.rmac.ir.printermdl _printermdl = null;
public static bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;

static {
ba.loadHtSubs(act_selscallevel.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_selscallevel", ba);
}
__c = null;
_fx = null;
_frm1 = null;
_seldarsadpan = null;
_txtselscallevel = null;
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
_act_seloperator = null;
_act_setdate = null;
_act_setprinter = null;
_dbutils = null;
_externalprinter = null;
_printermdl = null;
_xuiviewsutils = null;
}

public static Class<?> getObject() {
return act_selscallevel.class;
}
public static String  _add1_click() throws Exception{
// Steps of 500 are allowed only while the value is below 5000. From 4500 it reaches 5000 and
// stops, but from 4800 it goes to 5300, so the cap holds exactly only for multiples of 500.
if (_main._selscallevel<5000) { 
// _setbazer runs only when the value actually changes.
_main._setbazer((int) (50));
_main._selscallevel = (int) (_main._selscallevel+500);
_txtselscallevel.setText(BA.NumberToString(_main._selscallevel)+" gr");
 };
return "";
}
public static String  _deg1_click() throws Exception{
// Mirrors the add step: from 1000 it reaches 500 and stops, and from 700 it goes to 200.
if (_main._selscallevel>500) { 
_main._setbazer((int) (50));
_main._selscallevel = (int) (_main._selscallevel-500);
_txtselscallevel.setText(BA.NumberToString(_main._selscallevel)+" gr");
 };
return "";
}
public static String  _lblsave_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_main._setbazer((int) (50));
// Stores the value as text under key SelScalLevel in "setting,dat"; the form closes only after
// this write.
_mycode._setsetting("setting,dat","SelScalLevel",BA.NumberToString(_main._selscallevel));
_frm1.Close();
return "";
}
public static String  _process_globals() throws Exception{
// Must run before _show, which initializes _frm1 and sets _txtselscallevel's text.
_fx = new anywheresoftware.b4j.objects.JFX();
_frm1 = new anywheresoftware.b4j.objects.Form();
_seldarsadpan = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_txtselscallevel = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"L_SelScalLevel");
_frm1.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("09895940","SelScalLevel..."+BA.NumberToString(_main._selscallevel)+" gr",(int) (0));
// Shows the current shared value, for example 2500 as "2500 gr"; nothing here reloads it from the
// setting.
_txtselscallevel.setText(BA.NumberToString(_main._selscallevel)+" gr");
return "";
}
}
