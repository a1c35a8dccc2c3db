/*
 * Answers an HTTP request by copying db.db and logs.txt from the app folder into its www
 * subfolder. The reply is an HTML page that links to both copies by bare file name and also shows
 * the caller's address, the server time and how long the page took to write. The backup copy is
 * named BK, then the current date with its slashes removed, then .bak, so repeated requests on the
 * same day overwrite one file. Each request is also recorded through mycode.newlog together with
 * the remote address. _initialize must run before Handle, because it creates the runtime context
 * and the class globals.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class getbackup extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The context is built only on the first call. The sub table is loaded once per class into the
     * static htSubs and shared by every later instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("bpr.rmac.ir", "bpr.rmac.ir.getbackup", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            ba.htSubs = htSubs;
        }
        // In shell mode class_globals is called by reflection, otherwise it is raised as an event;
        // either way mREQ and mResp are reset to new, empty wrappers.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", bpr.rmac.ir.getbackup.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    
		/**
		 * Returns SubNotFound for every name after recording the sender, so no sub of this class
		 * can be reached through callSub.
		 */
		@Override
		public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
			}


public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Hold the latest request and response; Handle overwrites both on every call.
 */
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
 //BA.debugLineNum = 2;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 3;BA.debugLine="Dim mREQ As ServletRequest";
_mreq = new anywheresoftware.b4j.object.JServlet.ServletRequestWrapper();
 //BA.debugLineNum = 4;BA.debugLine="Dim mResp As ServletResponse";
_mresp = new anywheresoftware.b4j.object.JServlet.ServletResponseWrapper();
 //BA.debugLineNum = 5;BA.debugLine="End Sub";
return "";
}
public String  _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) throws Exception{
// There is no try block, so a missing db.db or logs.txt makes Handle throw before any part of the
// response is written.
String _backfile = "";
// t1 is read after both copies, so the reported milliseconds cover only writing the page, not the
// file copying.
long _t1 = 0L;
 //BA.debugLineNum = 7;BA.debugLine="Sub Handle(req As ServletRequest, resp As ServletR";
 //BA.debugLineNum = 8;BA.debugLine="mycode.newlog(\" Create Download Link from databas";
_mycode._newlog(" Create Download Link from database & Logs with ip:"+_req.getRemoteAddress());
 //BA.debugLineNum = 9;BA.debugLine="mREQ=req";
_mreq = _req;
 //BA.debugLineNum = 10;BA.debugLine="mResp=resp";
_mresp = _resp;
 //BA.debugLineNum = 11;BA.debugLine="Dim backfile As String=\"BK\"&DateTime.Date(DateTi";
_backfile = "BK"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","")+".bak";
 //BA.debugLineNum = 12;BA.debugLine="File.Copy(File.DirApp,\"db.db\",File.DirApp & \"/ww";
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"db.db",anywheresoftware.b4a.keywords.Common.File.getDirApp()+"/www",_backfile);
 //BA.debugLineNum = 13;BA.debugLine="File.Copy(File.DirApp,\"logs.txt\",File.DirApp & \"";
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"logs.txt",anywheresoftware.b4a.keywords.Common.File.getDirApp()+"/www","logs.txt");
 //BA.debugLineNum = 15;BA.debugLine="Dim t1 As Long = DateTime.Now";
_t1 = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //BA.debugLineNum = 17;BA.debugLine="resp.ContentType = \"text/html\"";
_resp.setContentType("text/html");
 //BA.debugLineNum = 18;BA.debugLine="resp.Write(\"<b> <a href=\"\"\" & backfile & \"\"\"> Do";
_resp.Write("<b> <a href=\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_backfile))+"\"> Download BackUP </a> </b><br/><br/>");
 //BA.debugLineNum = 19;BA.debugLine="resp.Write(\"<b> <a href=\"\"logs.txt\"\"> Download l";
_resp.Write("<b> <a href=\"logs.txt\"> Download logs </a> </b><br/><br/>");
 //BA.debugLineNum = 20;BA.debugLine="resp.Write(\"Your ip address is: \" & req.RemoteAd";
_resp.Write("Your ip address is: "+_req.getRemoteAddress()+"<br/>");
 //BA.debugLineNum = 21;BA.debugLine="resp.Write(\"The time here is: \" & DateTime.Time(";
_resp.Write("The time here is: "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())).Write("<br/>");
 //BA.debugLineNum = 22;BA.debugLine="resp.Write(\"It took: \").Write(DateTime.Now - t1)";
_resp.Write("It took: ").Write(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_t1)).Write(" ms to create this page.<br/>");
 //BA.debugLineNum = 24;BA.debugLine="End Sub";
return "";
}
/**
 * Must be called once before Handle; it sets up ba and runs class_globals.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
}
