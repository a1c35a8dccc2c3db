/*
 * Makes the operator named in the "name" request parameter the active one in the oprators table,
 * then has mycode reload the active operator and shift and log the change. The reply echoes the
 * name. Any exception in these steps is caught, and its message is written back after "Error : ".
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class login extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA once per instance and shares one static sub table, loading it only the first
     * time; the globals then run by reflection in shell mode, or through a raised event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("bpr.rmac.ir", "bpr.rmac.ir.login", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", bpr.rmac.ir.login.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

		/**
		 * Keeps the sender and returns SubNotFound whatever the name.
		 */
		@Override
		public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
			}


public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _mreq = null;
public anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _mresp = null;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public bpr.rmac.ir.main _main = null;
public bpr.rmac.ir.mycode _mycode = null;
public bpr.rmac.ir.checkweightmdl _checkweightmdl = null;
public bpr.rmac.ir.showmenu _showmenu = null;
public bpr.rmac.ir.act_bachnumber _act_bachnumber = null;
public bpr.rmac.ir.act_materialsetting _act_materialsetting = null;
public bpr.rmac.ir.act_rebooting _act_rebooting = null;
public bpr.rmac.ir.act_selectshift _act_selectshift = null;
public bpr.rmac.ir.act_selformulla _act_selformulla = null;
public bpr.rmac.ir.act_seloperator _act_seloperator = null;
public bpr.rmac.ir.act_selscallevel _act_selscallevel = null;
public bpr.rmac.ir.act_setdate _act_setdate = null;
public bpr.rmac.ir.act_setprinter _act_setprinter = null;
public bpr.rmac.ir.dbutils _dbutils = null;
public bpr.rmac.ir.externalprinter _externalprinter = null;
public bpr.rmac.ir.printermdl _printermdl = null;
public bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_mreq = new anywheresoftware.b4j.object.JServlet.ServletRequestWrapper();
_mresp = new anywheresoftware.b4j.object.JServlet.ServletResponseWrapper();
return "";
}
public String  _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) throws Exception{
try {
String _name = _req.GetParameter("name");
// the named operator becomes the active one, as on the device's Select Operator screen
_main._sql1.ExecNonQuery("Update oprators set Active=0 ");
_main._sql1.ExecNonQuery2("Update oprators set Active=1 where opratorname = ? COLLATE NOCASE",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name)}));
// Runs after both updates, so it reads the new Active flags.
_mycode._getactiveopratorandshift();
_mycode._newlog("Update oprators from web :"+_name);
_resp.Write("Active operator : "+_name);
 } 
       catch (Exception e7) {
			// If the second update fails, the first has already set every row to Active=0, and the
			// reply carries only the error message.
			ba.setLastException(e7);
_resp.Write("Error : "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
/**
 * Must run before _handle so that ba and the wrappers exist.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
}
