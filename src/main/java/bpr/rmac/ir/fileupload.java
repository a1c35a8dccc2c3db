package bpr.rmac.ir;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Servlet handler that takes a multipart upload of a .bak file, keeps a dated copy of db.db and
 * stores the upload as newdb.db in File.DirApp. db.db itself is not replaced here.
 */
public class fileupload extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Each instance gets its own BA once. htSubs is loaded by the first instance and shared by the
     * rest. In shell mode Class_Globals is invoked by reflection; otherwise it runs through the
     * class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("bpr.rmac.ir", "bpr.rmac.ir.fileupload", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", bpr.rmac.ir.fileupload.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    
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
 //BA.debugLineNum = 4;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 5;BA.debugLine="Dim mREQ As ServletRequest";
_mreq = new anywheresoftware.b4j.object.JServlet.ServletRequestWrapper();
 //BA.debugLineNum = 6;BA.debugLine="Dim mResp As ServletResponse";
_mresp = new anywheresoftware.b4j.object.JServlet.ServletResponseWrapper();
 //BA.debugLineNum = 7;BA.debugLine="End Sub";
return "";
}
/**
 * Requests that are not multipart/form-data get no body from this sub. Any exception in the body
 * becomes a 500 carrying the exception message.
 */
public String  _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mp = null;
boolean _fileuploaded = false;
String _name = "";
anywheresoftware.b4j.object.JServlet.PartWrapper _part = null;
String _backfile = "";
 //BA.debugLineNum = 9;BA.debugLine="Sub Handle(req As ServletRequest, resp As ServletR";
 //BA.debugLineNum = 10;BA.debugLine="Try";
try { //BA.debugLineNum = 11;BA.debugLine="mREQ=req";
_mreq = _req;
 //BA.debugLineNum = 12;BA.debugLine="mResp=resp";
_mresp = _resp;
 //BA.debugLineNum = 14;BA.debugLine="If req.ContentType.StartsWith(\"multipart/form-da";
if (_req.getContentType().startsWith("multipart/form-data")) { 
 //BA.debugLineNum = 15;BA.debugLine="Dim i As Int =0, mp As Map, fileUploaded As Bool";
_i = (int) (0);
 //BA.debugLineNum = 15;BA.debugLine="Dim i As Int =0, mp As Map, fileUploaded As Bool";
_mp = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 15;BA.debugLine="Dim i As Int =0, mp As Map, fileUploaded As Bool";
_fileuploaded = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 16;BA.debugLine="mp = req.GetMultipartData(File.DirApp & \"/www\",";
_mp = _req.GetMultipartData(anywheresoftware.b4a.keywords.Common.File.getDirApp()+"/www",(long) (110000000));
 //BA.debugLineNum = 17;BA.debugLine="For i =0 To mp.Size-1";
{
// The parts were saved under File.DirApp/www with a limit of 110000000 bytes.
final int step16 = 1;
final int limit16 = (int) (_mp.getSize()-1);
// An empty map skips the loop, so fileUploaded stays False and the error text is written. A file
// part must contain ".bak" somewhere in its submitted name. The first file part that does not ends
// the request at once, after any earlier parts were already copied. Each accepted file first
// copies db.db to "BK", then the date without slashes, then ".bak" (yyyy/MM/dd gives
// BKyyyyMMdd.bak). It then copies the temp file over newdb.db, so with several files the last one
// wins. Non-file fields are only logged, decoded with the request's character encoding.
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
 //BA.debugLineNum = 18;BA.debugLine="Dim Name As String=mp.GetKeyAt(i)";
_name = BA.ObjectToString(_mp.GetKeyAt(_i));
 //BA.debugLineNum = 20;BA.debugLine="Dim part As Part";
_part = new anywheresoftware.b4j.object.JServlet.PartWrapper();
_part = (anywheresoftware.b4j.object.JServlet.PartWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JServlet.PartWrapper(), (org.eclipse.jetty.util.MultiPartInputStreamParser.MultiPart)(_mp.GetValueAt(_i)));
 //BA.debugLineNum = 22;BA.debugLine="Log(\"-------------Name: \" & Name)";
anywheresoftware.b4a.keywords.Common.LogImpl("017170443","-------------Name: "+_name,0);
 //BA.debugLineNum = 23;BA.debugLine="If part.IsFile Then";
if (_part.getIsFile()) { 
 //BA.debugLineNum = 25;BA.debugLine="If part.SubmittedFilename.IndexOf(\".bak\")<0 The";
if (_part.getSubmittedFilename().indexOf(".bak")<0) { 
 //BA.debugLineNum = 26;BA.debugLine="resp.Write(\"<h1>Error BackUp file Format...</h1";
_resp.Write("<h1>Error BackUp file Format...</h1>");
 //BA.debugLineNum = 27;BA.debugLine="mycode.newlog(\"<h1>Error BackUp Restored File";
_mycode._newlog("<h1>Error BackUp Restored File Format Error</h1>");
 //BA.debugLineNum = 28;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 30;BA.debugLine="Dim backfile As String=\"BK\"&DateTime.Date(DateT";
_backfile = "BK"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","")+".bak";
 //BA.debugLineNum = 31;BA.debugLine="File.Copy(File.DirApp,\"db.db\",File.DirApp,backf";
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"db.db",anywheresoftware.b4a.keywords.Common.File.getDirApp(),_backfile);
 //BA.debugLineNum = 33;BA.debugLine="Log(part.TempFile & \": \" &File.Size(\"\",part.Temp";
anywheresoftware.b4a.keywords.Common.LogImpl("017170455",_part.getTempFile()+": "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.File.Size("",_part.getTempFile())),0);
 //BA.debugLineNum = 34;BA.debugLine="Log(part.SubmittedFilename)";
anywheresoftware.b4a.keywords.Common.LogImpl("017170456",_part.getSubmittedFilename(),0);
 //BA.debugLineNum = 35;BA.debugLine="File.Copy(\"\", part.TempFile, File.DirApp,\"newdb.";
anywheresoftware.b4a.keywords.Common.File.Copy("",_part.getTempFile(),anywheresoftware.b4a.keywords.Common.File.getDirApp(),"newdb.db");
 //BA.debugLineNum = 36;BA.debugLine="fileUploaded = True";
_fileuploaded = anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLineNum = 38;BA.debugLine="Log(part.GetValue(req.CharacterEncoding))";
anywheresoftware.b4a.keywords.Common.LogImpl("017170460",_part.GetValue(_req.getCharacterEncoding()),0);
 };
 }
};
 //BA.debugLineNum = 41;BA.debugLine="If fileUploaded Then";
if (_fileuploaded) { 
 //BA.debugLineNum = 42;BA.debugLine="resp.Write(\"<h1>Upload Complete <BR> Press Updat";
_resp.Write("<h1>Upload Complete <BR> Press Update Button <BR> Select Show Update Menu</h1>");
 //BA.debugLineNum = 43;BA.debugLine="mycode.newlog(\"<h1>BackUp Databese Upload to dev";
_mycode._newlog("<h1>BackUp Databese Upload to device</h1>");
 }else {
 //BA.debugLineNum = 45;BA.debugLine="resp.Write(\"<h1>Error Upload file. min size > 1";
_resp.Write("<h1>Error Upload file. min size > 100 KB</h1>");
 };
 };
 //BA.debugLineNum = 49;BA.debugLine="Catch";
} 
       catch (Exception e14) {
			ba.setLastException(e14); //BA.debugLineNum = 50;BA.debugLine="resp.SendError(500,LastException.Message)";
_resp.SendError((int) (500),anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
 //BA.debugLineNum = 53;BA.debugLine="End Sub";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
}
