/*
 * Declares a module with no views and no subs of its own beyond the framework hooks. When the
 * class loads, the static block registers its subs with its FxBA and, under a ShellBA, raises
 * SHELL and CREATE. It then sets every module reference to null. _process_globals has nothing to
 * create and returns an empty string.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class act_rebooting {
public static act_rebooting mostCurrent = new act_rebooting();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_rebooting", null);
public static anywheresoftware.b4a.keywords.Common __c = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static bpr.rmac.ir.main _main = null;
public static bpr.rmac.ir.mycode _mycode = null;
public static bpr.rmac.ir.checkweightmdl _checkweightmdl = null;
public static bpr.rmac.ir.showmenu _showmenu = null;
public static bpr.rmac.ir.act_bachnumber _act_bachnumber = null;
public static bpr.rmac.ir.act_materialsetting _act_materialsetting = null;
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
// Fills the BA's sub table from this class so its subs can be found by name.
ba.loadHtSubs(act_rebooting.class);
// Shell mode is detected only by the BA's class name ending in "ShellBA".
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_rebooting", ba);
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

/**
 * Returns the class itself, as all of the module's members are static.
 */
public static Class<?> getObject() {
return act_rebooting.class;
}

public static String  _process_globals() throws Exception{
return "";
}
}
