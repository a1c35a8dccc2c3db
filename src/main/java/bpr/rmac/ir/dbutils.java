/*
 * SQL helpers that take the caller's SQL object. _executehtml runs a query and renders its columns
 * and rows as one HTML table string. _insertmaps writes a list of maps as rows, building one
 * parameterised INSERT per map.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class dbutils {
public static dbutils mostCurrent = new dbutils();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.dbutils", null);
public static anywheresoftware.b4a.keywords.Common __c = null;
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
public static bpr.rmac.ir.act_setdate _act_setdate = null;
public static bpr.rmac.ir.act_setprinter _act_setprinter = null;
public static bpr.rmac.ir.externalprinter _externalprinter = null;
public static bpr.rmac.ir.printermdl _printermdl = null;
public static bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;

static {
ba.loadHtSubs(dbutils.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.dbutils", ba);
}
__c = null;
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
_externalprinter = null;
_printermdl = null;
_xuiviewsutils = null;
}

public static Class<?> getObject() {
return dbutils.class;
}
// Builds an HTML table of the query's rows, with a header row of the column names
public static String  _executehtml(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _stringargs) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cur = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
// A null array runs the query without parameters; otherwise its strings are bound to the ?
// placeholders in order, and an empty array still goes through ExecQuery2.
if (_stringargs!=null) { 
_cur = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_stringargs));
 }else {
_cur = _sql.ExecQuery(_query);
 };
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("<html><body><table border='1'>").Append(anywheresoftware.b4a.keywords.Common.CRLF).Append("<tr>");
// The header row has one th per column, named as the cursor reports it; each line of the output
// ends with CRLF.
for (_i = 0; _i < _cur.getColumnCount(); _i++) {
_sb.Append("<th>").Append(_cur.GetColumnName(_i)).Append("</th>");
 }
;
_sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
while (_cur.NextRow()) {
_sb.Append("<tr>");
// Each result row becomes one tr with a td per column, in column order. A query returning columns
// id and name with two rows gives a header row and then two data rows.
for (_i = 0; _i < _cur.getColumnCount(); _i++) {
_sb.Append("<td>").Append(_cur.GetString2(_i)).Append("</td>");
 }
;
_sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
;
// Closed only after the last row is read and before the closing tags are added.
_cur.Close();
_sb.Append("</table></body></html>");
return _sb.ToString();
}
// Inserts each map of the list as a row: the keys are the column names
public static String  _insertmaps(anywheresoftware.b4j.objects.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _values = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
int _k = 0;
// Each map gets its own statement and argument list, so maps with different keys can go into the
// same table in one call.
for (_i = 0; _i < _listofmaps.getSize(); _i++) {
// Each list element must be a java.util.Map, or the cast throws.
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listofmaps.Get(_i)));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_values = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_values.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// Table and column names are placed inside square brackets in the SQL text; only the values are
// bound.
_sb.Append("INSERT INTO ["+_tablename+"] (");
// Keys and values are read at the same index k, so column k always pairs with argument k. The map
// {name: "A", w: 5} gives "INSERT INTO [t] ([name], [w]) VALUES (?, ?)" with args ["A", 5].
for (_k = 0; _k < _m.getSize(); _k++) {
if (_k>0) { 
_sb.Append(", ");
_values.Append(", ");
 };
_sb.Append("["+BA.ObjectToString(_m.GetKeyAt(_k))+"]");
_values.Append("?");
_args.Add(_m.GetValueAt(_k));
 }
;
_sb.Append(") VALUES ("+_values.ToString()+")");
// Each row is executed at once, with no transaction in this method, so a failure on a later map
// leaves the earlier rows inserted.
_sql.ExecNonQuery2(_sb.ToString(),_args);
 }
;
return "";
}
/**
 * The module keeps no state of its own, so there is nothing to set up.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
