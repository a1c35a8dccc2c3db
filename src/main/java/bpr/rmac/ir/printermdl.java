/*
 * Writes batch tickets to the printer object held in _printer1, using batch data from the report
 * table and shared state kept in main and mycode. _process_globals creates _printer1 and _openport
 * binds it to this module. Each print method returns at once when _main._printserial is shorter
 * than four characters. A ticket is built in order: a header from _printbach, one block per
 * material from _printnextmaterial or _printrepmaterial, then a count, total and signature footer
 * from _printsum. _printcopy reprints a whole ticket, rebuilding every line from the rows saved
 * under the highest report row number.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class printermdl {
public static printermdl mostCurrent = new printermdl();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.printermdl", null);
public static Common __c;
/**
 * Shared printer used by every print method; it stays null until _process_globals creates it.
 */
public static escposprinter _printer1;
public static dateutils _dateutils;
public static cssutils _cssutils;
public static main _main;
public static mycode _mycode;
public static checkweightmdl _checkweightmdl;
public static showmenu _showmenu;
public static act_bachnumber _act_bachnumber;
public static act_materialsetting _act_materialsetting;
public static act_rebooting _act_rebooting;
public static act_selectshift _act_selectshift;
public static act_selformulla _act_selformulla;
public static act_seloperator _act_seloperator;
public static act_selscallevel _act_selscallevel;
public static act_setdate _act_setdate;
public static act_setprinter _act_setprinter;
public static dbutils _dbutils;
public static externalprinter _externalprinter;
public static xuiviewsutils _xuiviewsutils;

static {
// Registers this module's subs by reflection; under the shell runtime the SHELL and CREATE events
// are raised as well.
ba.loadHtSubs(printermdl.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.printermdl", ba);
}
__c = null;
_printer1 = null;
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
_act_selscallevel = null;
_act_setdate = null;
_act_setprinter = null;
_dbutils = null;
_externalprinter = null;
_xuiviewsutils = null;
}

public static Class<?> getObject() {
return printermdl.class;
}
public static String  _feedpage() throws Exception{
// Nothing is printed while no printer port is configured
if (_main._printserial.length()<4) return "";
// After a reset, three lines holding a single space each advance the paper.
_printer1._reset();
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
return "";
}
public static String  _openport() throws Exception{
if (_main._printserial.length()<4) return "";
try {
// Binds the printer to this module with event prefix printer1; a failure is only logged, and the
// method still returns normally.
_printer1._initialize(ba,getObject(),"printer1");
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
__c.LogImpl("018350087",__c.LastException(ba).getMessage(),0);
 };
return "";
}
public static String  _printbach() throws Exception{
SQL.ResultSetWrapper _rs = null;
String _res = "";
if (_main._printserial.length()<4) return "";
__c.LogImpl("018087940","printBach-----------",0);
try {
_rs = new SQL.ResultSetWrapper();
// max() yields a single row, so the loop leaves _main._lastrepno holding the highest row number
// stored so far.
_rs = _main._sql1.ExecQuery("SELECT max(row) as mrow FROM report");
while (_rs.NextRow()) {
_main._lastrepno = (long)(Double.parseDouble(_rs.GetString("mrow")));
 }
;
_rs.Close();
// The next report gets one more than the highest, e.g. a stored maximum of 41 gives LastRepNo 42.
_main._lastrepno = (long) (_main._lastrepno+1);
__c.LogImpl("018087948","Main.LastRepNo="+BA.NumberToString(_main._lastrepno),0);
// The batch number is read from the bachnumber setting in bpr.dat, with an empty string passed as
// the default.
_res = _mycode._getsetting("bpr.dat","bachnumber","");
_printer1._reset();
// Header lines use justification 1; justification is set back to 0 at the end so material lines
// that follow use 0.
_printer1._setjustify(1);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring("______________________________"+__c.CRLF);
_printer1._writestring(_printer1._bold+"Bach Number : "+__c.SmartStringFormatter("",(Object)(_res))+__c.CRLF);
// Date and time come from the clock at print time, not from any stored report data.
_printer1._writestring(_printer1._bold+"date:"+__c.SmartStringFormatter("",(Object)(DateTime.Date(DateTime.getNow())))+"  Time:"+__c.SmartStringFormatter("",(Object)(DateTime.Time(DateTime.getNow())))+__c.CRLF);
_printer1._writestring("______________________________"+__c.CRLF);
// The header shows the current formula name and _main._darsad followed by a percent sign.
_printer1._writestring(_printer1._bold+__c.SmartStringFormatter("",(Object)(_mycode._formulaname))+" - Scale:"+__c.SmartStringFormatter("",(Object)(_main._darsad))+"%"+__c.CRLF);
_printer1._setjustify(0);
 } 
       catch (Exception e35) {
			ba.setLastException(e35);
__c.LogImpl("018087964",__c.LastException(ba).getMessage(),0);
 };
return "";
}
public static String  _printcopy() throws Exception{
long _lastrepdb = 0L;
SQL.ResultSetWrapper _rs = null;
String _res = "";
long _tsum = 0L;
int _idkalaof_list = 0;
mycode._material_ _x1 = null;
if (_main._printserial.length()<4) return "";
try {
_lastrepdb = 0L;
_rs = new SQL.ResultSetWrapper();
_rs = _main._sql1.ExecQuery("SELECT max(row) as mrow FROM report");
while (_rs.NextRow()) {
_lastrepdb = (long)(Double.parseDouble(_rs.GetString("mrow")));
 }
;
__c.LogImpl("018481163","LastRepNo="+BA.NumberToString(_lastrepdb),0);
// Selects every row whose row value equals that maximum, meaning all materials saved under the
// last report number.
_rs = _main._sql1.ExecQuery("SELECT * FROM report where row="+BA.NumberToString(_lastrepdb));
_rs.NextRow();
_res = _mycode._getsetting("bpr.dat","bachnumber","");
_printer1._reset();
_printer1._setjustify(1);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring("______________________________"+__c.CRLF);
_printer1._writestring(_printer1._bold+"Bach Number : "+__c.SmartStringFormatter("",(Object)(_res))+__c.CRLF);
_printer1._writestring(_printer1._bold+"date:"+__c.SmartStringFormatter("",(Object)(DateTime.Date(DateTime.getNow())))+"  Time:"+__c.SmartStringFormatter("",(Object)(DateTime.Time(DateTime.getNow())))+__c.CRLF);
_printer1._writestring("______________________________"+__c.CRLF);
_printer1._writestring(_printer1._bold+__c.SmartStringFormatter("",(Object)(_mycode._formulaname))+" - Scale:"+__c.SmartStringFormatter("",(Object)(_main._darsad))+"%"+__c.CRLF);
_printer1._setjustify(0);
_tsum = (long) (0);
// The count starts at 1 because the first row is printed before the loop; each loop pass adds one,
// so three rows print Number:3.
_idkalaof_list = (int) (1);
// The first row of the report was already fetched above
_x1 = new mycode._material_();
_x1.idf = BA.NumberToString(_mycode._isint(_rs.GetString("formulaid")));
_x1.row1 = BA.NumberToString(_mycode._isint(_rs.GetString("row")));
_x1.materialName = _mycode._isnull(_rs.GetString("materialName"));
_x1.code = _mycode._isnull(_rs.GetString("materialcode"));
// The weight column, passed through _mycode._isint, becomes both the printed weight and the amount
// added to the total.
_x1.target = _mycode._isint(_rs.GetString("weight"));
_printrepmaterial(_x1);
_tsum = (long) (_tsum+_x1.target);
while (_rs.NextRow()) {
_x1 = new mycode._material_();
_x1.idf = BA.NumberToString(_mycode._isint(_rs.GetString("formulaid")));
_x1.row1 = BA.NumberToString(_mycode._isint(_rs.GetString("row")));
_x1.materialName = _mycode._isnull(_rs.GetString("materialName"));
_x1.code = _mycode._isnull(_rs.GetString("materialcode"));
_x1.target = _mycode._isint(_rs.GetString("weight"));
_printrepmaterial(_x1);
_tsum = (long) (_tsum+_x1.target);
_idkalaof_list = (int) (_idkalaof_list+1);
 }
;
_printer1._reset();
_printer1._setjustify(0);
_printer1._writestring("______________________________"+__c.CRLF);
// NumberFormat2 with one minimum integer digit, three fraction digits and no grouping prints a
// total of 1250 as 1250.000.
_printer1._writestring(_printer1._bold+"Number:"+__c.SmartStringFormatter("",(Object)(_idkalaof_list))+"   Totally(gr):"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_tsum,1,3,3,__c.False)))+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._setjustify(1);
// Blank lines after this caption leave room for a signature at the foot of the ticket.
_printer1._writestring(_printer1._bold+"Sign area "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" - "+__c.CRLF);
 } 
       catch (Exception e72) {
			ba.setLastException(e72);
__c.LogImpl("018481217",__c.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Prints the active material with the weight in _mycode._pweight; the label is Weight1 when the
 * target is below _main._selscallevel, else Weight2, e.g. target 300 with level 500 prints
 * Weight1, target 500 prints Weight2.
 */
public static String  _printmaterial(String _drx) throws Exception{
Object _sweight = null;
if (_main._printserial.length()<4) return "";
try {
_sweight = (Object)("");
if (_mycode._activemterial.target<_main._selscallevel) { 
_sweight = (Object)("Weight1");
 }else {
_sweight = (Object)("Weight2");
 };
_printer1._reset();
_printer1._writestring(_printer1._bold+"______________________________"+__c.CRLF);
_printer1._writestring(_printer1._bold+"Name:"+__c.SmartStringFormatter("",(Object)(_mycode._activemterial.code))+"   "+__c.SmartStringFormatter("",_sweight)+":"+__c.SmartStringFormatter("",(Object)(_mycode._pweight))+__c.CRLF);
_printer1._writestring(_printer1._bold+__c.SmartStringFormatter("",(Object)(_mycode._activemterial.materialName))+__c.CRLF);
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
__c.LogImpl("018153489",__c.LastException(ba).getMessage(),0);
 };
return "";
}
public static String  _printnextmaterial() throws Exception{
String _sweight = "";
if (_main._printserial.length()<4) return "";
try {
// The batch header is printed before the first material
if (_mycode._idkalaof_list==0) { 
_printbach();
 };
_sweight = "";
// Same threshold test as the other material prints, but the labels carry units: grams below
// _main._selscallevel, kilograms at or above it.
if (_mycode._activemterial.target<_main._selscallevel) { 
_sweight = "Weight1(g)";
 }else {
_sweight = "Weight2(kg)";
 };
_printer1._reset();
_printer1._writestring(_printer1._bold+"______________________________"+__c.CRLF);
// No weight is known yet, so _printer1._reverse followed by 000.000 is printed as a placeholder;
// the printer is reset before the name line.
_printer1._writestring(_printer1._bold+"Name:"+__c.SmartStringFormatter("",(Object)(_mycode._activemterial.code))+"  "+__c.SmartStringFormatter("",(Object)(_sweight))+":"+__c.SmartStringFormatter("",(Object)(_printer1._reverse))+"000.000"+__c.CRLF);
_printer1._reset();
_printer1._writestring(_printer1._bold+__c.SmartStringFormatter("",(Object)(_mycode._activemterial.materialName))+__c.CRLF);
__c.LogImpl("018219028","SetNextReport...",0);
// _mycode._setreport runs only after all lines are written; an exception earlier in the method
// skips it, since the catch only logs.
_mycode._setreport();
 } 
       catch (Exception e28) {
			ba.setLastException(e28);
__c.LogImpl("018219032","error print "+__c.LastException(ba).getMessage(),0);
 };
return "";
}
public static String  _printrepmaterial(mycode._material_ _x1) throws Exception{
String _sweight = "";
if (_main._printserial.length()<4) return "";
_sweight = "";
if (_x1.target<_main._selscallevel) { 
_sweight = "Weight1(gr)";
 }else {
_sweight = "Weight2(gr)";
 };
// A positive target prints as the recorded weight; zero or a negative value takes the placeholder
// branch. Both labels are in grams.
if (_x1.target>0) { 
_printer1._reset();
_printer1._writestring(_printer1._bold+"______________________________"+__c.CRLF);
_printer1._writestring(_printer1._bold+"Name:"+__c.SmartStringFormatter("",(Object)(_x1.code))+"   "+__c.SmartStringFormatter("",(Object)(_sweight))+":"+__c.SmartStringFormatter("",(Object)(_x1.target))+__c.CRLF);
_printer1._writestring(_printer1._bold+__c.SmartStringFormatter("",(Object)(_x1.materialName))+__c.CRLF);
 }else {
// No weight yet: print an empty weight placeholder in reverse mode
_printer1._reset();
_printer1._writestring(_printer1._bold+"______________________________"+__c.CRLF);
_printer1._writestring(_printer1._bold+"Name:"+__c.SmartStringFormatter("",(Object)(_x1.code))+"  "+__c.SmartStringFormatter("",(Object)(_sweight))+":"+__c.SmartStringFormatter("",(Object)(_printer1._reverse))+"000.000"+__c.CRLF);
_printer1._reset();
_printer1._writestring(_printer1._bold+__c.SmartStringFormatter("",(Object)(_x1.materialName))+__c.CRLF);
 };
return "";
}
public static String  _printsum() throws Exception{
if (_main._printserial.length()<4) return "";
_printer1._reset();
_printer1._setjustify(0);
_printer1._writestring("______________________________"+__c.CRLF);
// Count and total are taken from mycode's running state, not the database, so they reflect
// whatever mycode holds when this is called.
_printer1._writestring(_printer1._bold+"Number:"+__c.SmartStringFormatter("",(Object)(_mycode._idkalaof_list))+"   Totally(gr):"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_mycode._sum,1,3,3,__c.False)))+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._setjustify(1);
_printer1._writestring(_printer1._bold+"Sign area "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
_printer1._writestring(" "+__c.CRLF);
return "";
}
public static String  _process_globals() throws Exception{
// Creates the shared printer object; _openport initializes it afterwards.
_printer1 = new escposprinter();
return "";
}
}
