/*
 * Lets the user set the system clock by hand on a small form, then copies the result into the
 * hardware clock. _show opens the 480x320 form, seeds the five static date fields from the current
 * time and renders them. Each plus or minus label steps one field with wraparound and re-renders
 * through _setdate2lbl, which also clamps the day to the month. _btnselect_click turns the shown
 * text into a "date -s" shell call, and its completion event _js_processcompleted runs "hwclock
 * -w" and closes the app when the call succeeded. All handlers share the static fields, so _show
 * must run before any click handler.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

public class act_setdate {
	public static act_setdate mostCurrent = new act_setdate();
	/**
	 * ba is built before the static block below runs, because that block needs it to load the sub
	 * table for this class.
	 */
	public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_setdate", null);

	static {
		ba.loadHtSubs(act_setdate.class);
		// announce the module when running inside the debug shell
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_setdate", ba);
		}
	}

	public static Common __c = null;

public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _frm1 = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblminplus = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblhourplus = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lbldayplus = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblmountplus = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblyearplus = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblyeardec = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblmountdec = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lbldaydec = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblhourdec = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblmindec = null;
/**
 * The text of this label is the only thing _btnselect_click reads; the five int fields reach it
 * only through _setdate2lbl.
 */
public static anywheresoftware.b4j.objects.LabelWrapper _lblfulldate = null;
/**
 * Date parts being edited. They stay 0 until _show seeds them, and YearMonth.of rejects a month of
 * 0, so no click handler may run before _show.
 */
public static int _year = 0;
public static int _month = 0;
public static int _day = 0;
public static int _hour = 0;
public static int _minute = 0;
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
public static bpr.rmac.ir.act_selscallevel _act_selscallevel = null;
public static bpr.rmac.ir.act_setprinter _act_setprinter = null;
public static bpr.rmac.ir.dbutils _dbutils = null;
public static bpr.rmac.ir.externalprinter _externalprinter = null;
public static bpr.rmac.ir.printermdl _printermdl = null;
public static bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
return act_setdate.class;
}

public static String  _btnselect_click() throws Exception{
String _strnow = "";
anywheresoftware.b4j.objects.Shell _sh = null;
_main._setbazer(50);
// The label reads like 2024/03/05 09:07, and replacing the slashes gives 2024-03-05 09:07, which
// is the text handed to date -s.
_strnow = _lblfulldate.getText().replace("/","-");
_strnow = _mycode._fa2en(_strnow);
anywheresoftware.b4a.keywords.Common.LogImpl("010420229",_strnow,(int) (0));
_mycode._newlog("LCD Manuel Set Date to "+_strnow);
anywheresoftware.b4a.keywords.Common.LogImpl("010420231",_strnow,(int) (0));
// set the system date through the shell; the result arrives in JS_ProcessCompleted
_sh = new anywheresoftware.b4j.objects.Shell();
// "-s" and the date text are separate list items, so the space inside the text stays within one
// argument; the "js" prefix routes completion to _js_processcompleted.
_sh.InitializeDoNotHandleQuotes("js","date",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-s",_strnow}));
// Runs asynchronously with a timeout of -1, meaning no timeout, so this method returns before date
// has finished.
_sh.Run(ba,-1L);
return "";
}
public static String  _js_processcompleted(boolean _success,int _exitcode,String _outp,String _err) throws Exception{
anywheresoftware.b4j.objects.Shell _sh = null;
anywheresoftware.b4a.keywords.Common.LogImpl("010485761",BA.ObjectToString(_success),(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("010485762",_outp,(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("010485763",_err,(int) (0));
// When _success is false, the outputs are only logged, and the form stays open with its current
// values.
if (_success) { 
// write the new system time to the hardware clock, then close the app
_sh = new anywheresoftware.b4j.objects.Shell();
// hwclock -w writes the system time just set into the hardware clock; its completion is raised
// under the "jsh" prefix, not through this method.
_sh.InitializeDoNotHandleQuotes("jsh","hwclock",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-w"}));
_sh.Run(ba,-1L);
_main._setbazer(1500);
_main._closeapp();
 };
return "";
}
public static String  _lblback_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_main._setbazer(50);
// Closes without touching the system clock; the edited values remain in the static fields until
// the next _show reseeds them.
_frm1.Close();
return "";
}
public static String  _lbldaydec_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Wraps from 1 to 31 whatever the month; _setdate2lbl then clamps it, so 2023/02/01 minus one day
// gives 31, shown as 28.
if (_day>1) { 
_day = (int) (_day-1);
 }else {
_day = (int) (31);
 };
_setdate2lbl();
return "";
}
public static String  _lbldayplus_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// The upper bound is the real month length, so 2024/04/30 plus one day wraps to 1, while
// 2024/02/28 steps to 29 in that leap year.
if (_day<java.time.YearMonth.of(_year,_month).lengthOfMonth()) { 
_day = (int) (_day+1);
 }else {
_day = (int) (1);
 };
_setdate2lbl();
return "";
}
public static String  _lblhourdec_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Hours cycle through 0..23, so 0 minus one gives 23, and the day is not changed.
if (_hour>0) { 
_hour = (int) (_hour-1);
 }else {
_hour = (int) (23);
 };
_setdate2lbl();
return "";
}
public static String  _lblhourplus_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// 23 plus one gives 0, with no carry into the day.
if (_hour<23) { 
_hour = (int) (_hour+1);
 }else {
_hour = (int) (0);
 };
_setdate2lbl();
return "";
}
public static String  _lblmindec_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Minutes cycle through 0..59, so 0 minus one gives 59 without touching the hour.
if (_minute>0) { 
_minute = (int) (_minute-1);
 }else {
_minute = (int) (59);
 };
_setdate2lbl();
return "";
}
public static String  _lblminplus_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// 59 plus one gives 0, with no carry into the hour.
if (_minute<59) { 
_minute = (int) (_minute+1);
 }else {
_minute = (int) (0);
 };
_setdate2lbl();
return "";
}
public static String  _lblmountdec_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Month 1 minus one gives 12 without changing the year; a day past the new month's end is clamped
// afterwards, so 2023/03/31 becomes 2023/02/28.
if (_month>1) { 
_month = (int) (_month-1);
 }else {
_month = (int) (12);
 };
_setdate2lbl();
return "";
}
public static String  _lblmountplus_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// 12 plus one gives 1 with no year carry; 2024/01/31 plus one month shows 2024/02/29 after
// clamping.
if (_month<12) { 
_month = (int) (_month+1);
 }else {
_month = (int) (1);
 };
_setdate2lbl();
return "";
}
public static String  _lblyeardec_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// The year has no bounds, but the day is still clamped, so 2024/02/29 minus one year shows
// 2023/02/28.
_year = (int) (_year-1);
_setdate2lbl();
return "";
}
public static String  _lblyearplus_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_year = (int) (_year+1);
_setdate2lbl();
return "";
}
public static String  _mainform_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// A click on the form background only logs and changes no field.
anywheresoftware.b4a.keywords.Common.LogImpl("010354689","MainForm_MouseClicked",(int) (0));
return "";
}
public static String  _process_globals() throws Exception{
// Creates the shared wrapper objects; the date fields start at 0 and hold usable values only after
// _show.
_fx = new anywheresoftware.b4j.objects.JFX();
_frm1 = new anywheresoftware.b4j.objects.Form();
_lblminplus = new anywheresoftware.b4j.objects.LabelWrapper();
_lblhourplus = new anywheresoftware.b4j.objects.LabelWrapper();
_lbldayplus = new anywheresoftware.b4j.objects.LabelWrapper();
_lblmountplus = new anywheresoftware.b4j.objects.LabelWrapper();
_lblyearplus = new anywheresoftware.b4j.objects.LabelWrapper();
_lblyeardec = new anywheresoftware.b4j.objects.LabelWrapper();
_lblmountdec = new anywheresoftware.b4j.objects.LabelWrapper();
_lbldaydec = new anywheresoftware.b4j.objects.LabelWrapper();
_lblhourdec = new anywheresoftware.b4j.objects.LabelWrapper();
_lblmindec = new anywheresoftware.b4j.objects.LabelWrapper();
_lblfulldate = new anywheresoftware.b4j.objects.LabelWrapper();
_year = 0;
_month = 0;
_day = 0;
_hour = 0;
_minute = 0;
return "";
}
public static String  _setdate2lbl() throws Exception{
_main._setbazer(50);
// the day stays inside the month
_day = Math.min(_day,java.time.YearMonth.of(_year,_month).lengthOfMonth());
// shown as yyyy/MM/dd HH:mm
_lblfulldate.setText(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_year))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_month,(int) (2),(int) (0))))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_day,(int) (2),(int) (0))))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_hour,(int) (2),(int) (0))))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_minute,(int) (2),(int) (0)))));
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",(double) (480),(double) (320));
_frm1.getRootPane().LoadLayout(ba,"L_SetDate");
_frm1.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("010223620","Set Date...",(int) (0));
// Seeds the fields from the current local time after the form is shown, then renders once so the
// label is filled before any click.
_year = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_month = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_day = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_hour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_minute = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_setdate2lbl();
return "";
}
}
