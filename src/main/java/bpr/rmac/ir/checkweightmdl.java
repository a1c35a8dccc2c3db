/*
 * Reads weights from up to two serial scales and publishes the current reading to the main screen.
 * _openport opens each configured port at 9600 baud with 8 data bits, 1 stop bit and parity 0, and
 * attaches an AsyncStreams whose data events reach _astream1_newdata or _astream2_newdata. Those
 * handlers append the bytes to the leftover text in _line1 or _line2 and pass it to _readlines,
 * which parses each complete line into _weight1 or _weight2 and keeps the unfinished tail.
 * _setweight then picks one scale by the active material's target and formats main._show2lcd.
 * _process_globals must run before _openport, because it creates the port objects and sets both
 * line buffers to empty strings.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class checkweightmdl {
public static checkweightmdl mostCurrent = new checkweightmdl();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.checkweightmdl", null);
public static anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The reading picked by _setweight from one of the two scales; it is also copied to
 * mycode._lastweight.
 */
public static double _weight = 0;
/**
 * Last weight parsed from scale 1; a line that does not parse leaves it unchanged.
 */
public static double _weight1 = 0;
public static double _weight2 = 0;
public static anywheresoftware.b4j.serial.Serial _serial1 = null;
public static anywheresoftware.b4j.serial.Serial _serial2 = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream1 = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream2 = null;
/**
 * Text from scale 1 received after its last newline, held until the rest of that line arrives.
 */
public static String _line1 = null;
public static String _line2 = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static bpr.rmac.ir.main _main = null;
public static bpr.rmac.ir.mycode _mycode = null;
public static bpr.rmac.ir.showmenu _showmenu = null;
public static bpr.rmac.ir.act_bachnumber _act_bachnumber = null;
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
ba.loadHtSubs(checkweightmdl.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.checkweightmdl", ba);
}
__c = null;
_weight = 0;
_weight1 = 0;
_weight2 = 0;
_serial1 = null;
_serial2 = null;
_astream1 = null;
_astream2 = null;
_line1 = null;
_line2 = null;
_dateutils = null;
_cssutils = null;
_main = null;
_mycode = null;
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
_printermdl = null;
_xuiviewsutils = null;
}

public static Class<?> getObject() {
return checkweightmdl.class;
}
/**
 * The chunk is decoded as UTF-8 and added to the leftover text, and the tail that _readlines
 * returns becomes the new leftover, so a line split over two reads is parsed only once, whole.
 */
public static String  _astream1_newdata(byte[] _buffer) throws Exception{
_line1 = _readlines(_line1+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8"),(int) (1));
return "";
}
public static String  _astream2_newdata(byte[] _buffer) throws Exception{
_line2 = _readlines(_line2+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8"),(int) (2));
return "";
}
/**
 * Each port has its own try block, so a failure to open port 1 is logged and port 2 is still
 * tried; an empty port name in main skips that scale entirely.
 */
public static String  _openport() throws Exception{
try {
// scale 1 on the first scale port, scale 2 on the second
if (_main._tserial1.length()>0) { 
_serial1.Initialize("serial1");
_serial1.Open(_main._tserial1);
_serial1.SetParams((int) (9600),(int) (8),(int) (1),(int) (0));
// The event prefix "astream1" is what routes incoming data to _astream1_newdata, so the prefix and
// the handler name must change together.
_astream1.Initialize(ba,_serial1.GetInputStream(),_serial1.GetOutputStream(),"astream1");
 };
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("03211276",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),(int) (0));
 };
try {
if (_main._tserial2.length()>0) { 
_serial2.Initialize("serial2");
_serial2.Open(_main._tserial2);
_serial2.SetParams((int) (9600),(int) (8),(int) (1),(int) (0));
_astream2.Initialize(ba,_serial2.GetInputStream(),_serial2.GetOutputStream(),"astream2");
 };
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("03211277",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),(int) (0));
 };
return "";
}
// A scale line holds the weight as a number, in kilograms when the line says kg; other lines keep the last weight
public static double  _parseweight(String _line,double _last) throws Exception{
String _num = "";
int _i = 0;
double _w = 0;
// Collects digits, '.' and '-' from anywhere in the line, in order: "ST,GS, -12.5 kg" gives
// "-12.5". A line with no such characters, or one whose joined characters are not a number (for
// example "1.2.3"), makes parseDouble throw, and _last is returned.
for (_i = 0; _i < _line.length(); _i++) {
if (Character.isDigit(_line.charAt(_i)) || _line.charAt(_i)=='.' || _line.charAt(_i)=='-') { 
_num = _num+BA.ObjectToString(_line.charAt(_i));
 };
 }
;
try {
_w = (double)(Double.parseDouble(_num));
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
return _last;
 };
if (_line.toLowerCase().indexOf("kg")>-1) { 
_w = Math.round(_w*1000*1000)/(double)1000;
 };
return _w;
}
// Takes each whole line that the scale sent as its weight; returns the start of a line still to come
public static String  _readlines(String _text,int _scale) throws Exception{
// Only text ending in "\n" is consumed; a "\r" before it stays in the piece but is dropped by the
// digit filter. A _scale value other than 1 updates scale 2.
while (_text.indexOf("\n")>-1) {
if (_scale==1) { 
_weight1 = _parseweight(_text.substring((int) (0),_text.indexOf("\n")),_weight1);
 }else {
_weight2 = _parseweight(_text.substring((int) (0),_text.indexOf("\n")),_weight2);
 };
_text = _text.substring((int) (_text.indexOf("\n")+1));
 }
;
// Runs after every chunk, even one that held no full line, so the display is refreshed with the
// weights unchanged.
_setweight();
return _text;
}
public static String  _setweight() throws Exception{
// scale 1 weighs the targets below the scale level, scale 2 the others
if (_mycode._activemterial.target<_main._selscallevel) { 
_weight = _weight1;
 }else {
_weight = _weight2;
 };
_mycode._lastweight = _weight;
// Readings above the scale level are shown in kilograms, otherwise as they are: 2500 with level
// 1000 gives "2.500 Kg", and 850 gives "850.000 gr" (one integer digit at least, exactly three
// decimals, no grouping).
if (_weight>_main._selscallevel) { 
_main._show2lcd = anywheresoftware.b4a.keywords.Common.NumberFormat2(_weight/(double)1000,(int) (1),(int) (3),(int) (3),false)+" Kg";
 }else {
_main._show2lcd = anywheresoftware.b4a.keywords.Common.NumberFormat2(_weight,(int) (1),(int) (3),(int) (3),false)+" gr";
 };
// Called after _show2lcd holds the new text.
_main._show_weghit();
return "";
}
/**
 * Must run before _openport and before any data event, since the handlers concatenate onto _line1
 * and _line2 and call methods on the port objects made here.
 */
public static String  _process_globals() throws Exception{
_weight = 0;
_weight1 = 0;
_weight2 = 0;
_serial1 = new anywheresoftware.b4j.serial.Serial();
_serial2 = new anywheresoftware.b4j.serial.Serial();
_astream1 = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_astream2 = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_line1 = "";
_line2 = "";
return "";
}
}
