/*
 * Prints a product label by filling a small form's labels from the active material record,
 * snapshotting the form's root pane to a PNG file and passing that file to the lp command with the
 * printer name held in main. Print is a resumable sub: its steps run as numbered states in
 * ResumableSub_print.resume, so it can pause in Sleep and continue later on the same object. The
 * form, pane and labels are static fields shared by every call; _process_globals creates them and
 * each Print fills them again. Failures in the printing steps are logged and close the form
 * instead of reaching the caller. The lp process reports back through the sh2 event subs.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class externalprinter extends Object{
	public static externalprinter mostCurrent = new externalprinter();
	/**
	 * Runtime context shared by every static sub here; Sleep, Shell.Run and the printing steps all
	 * receive it.
	 */
	public static BA ba;
	
    static {
    		// The context is built once, when the class loads, and loadHtSubs registers this
    		// class's subs so events such as sh2_ProcessCompleted can be found by name.
    		ba = new anywheresoftware.b4j.objects.FxBA("bpr.rmac.ir", "bpr.rmac.ir.externalprinter", null);
        ba.loadHtSubs(externalprinter.class);
        // The SHELL and CREATE events are raised only when the context class name ends in ShellBA;
        // otherwise the static block does nothing more.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.externalprinter", ba);
        }
    }
	
	public static Class<?> getObject() {
		return externalprinter.class;
	}

public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _frm1 = null;
public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pane1 = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblweight = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lbltime = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lbldate = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblpack = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblname = null;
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
public static bpr.rmac.ir.dbutils _dbutils = null;
public static bpr.rmac.ir.printermdl _printermdl = null;
public static bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;
/**
 * Creates new, empty wrappers for the form, pane and labels; they show nothing until Print
 * initializes frm1 and loads the L_EPrint layout into its root pane.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 53;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 54;BA.debugLine="Dim fx As JFX";
_fx = new anywheresoftware.b4j.objects.JFX();
 //BA.debugLineNum = 55;BA.debugLine="Private frm1 As Form";
_frm1 = new anywheresoftware.b4j.objects.Form();
 //BA.debugLineNum = 56;BA.debugLine="Private Pane1 As Pane";
_pane1 = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
 //BA.debugLineNum = 57;BA.debugLine="Private lblWeight As Label";
_lblweight = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 58;BA.debugLine="Private lblTime As Label";
_lbltime = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 59;BA.debugLine="Private lblDate As Label";
_lbldate = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 60;BA.debugLine="Private lblPack As Label";
_lblpack = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 61;BA.debugLine="Private lblName As Label";
_lblname = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 66;BA.debugLine="End Sub";
return "";
}

/**
 * negative picks the weight text: true formats the material target with a Kg or gr unit and an
 * asterisk, false shows mycode.pweight as it stands. Control returns to the caller at the first
 * pause, before the label is printed. parent is null, which works only because every member
 * reached through it is static.
 */
public static void _print(final boolean _negative) throws Exception{
ResumableSub_print rsub = new ResumableSub_print(null,_negative);
rsub.resume(ba, null);
}
/**
 * state names the step that runs on the next pass of resume; catchState names the state to jump to
 * when a step throws, and 0 means rethrow.
 */
public static class ResumableSub_print extends BA.ResumableSub {
public ResumableSub_print(bpr.rmac.ir.externalprinter parent,boolean _negative) {
this.parent = parent;
this._negative = _negative;
}
bpr.rmac.ir.externalprinter parent;
boolean _negative;
/**
 * Locals of Print are kept as fields so their values survive from the first call of resume to the
 * call made after Sleep.
 */
String _w = "";
anywheresoftware.b4j.object.JavaObject _jo = null;
String _fn = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4j.objects.Shell _shl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state and breaks to loop again; a return leaves the loop, either ending
    // the sub or waiting for Sleep to call resume again.
    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 84;BA.debugLine="Sub Print(negative As Boolean)";
 //BA.debugLineNum = 85;BA.debugLine="If main.printername.Length<4 Then Return";
if (true) break;

case 1:
//if
this.state = 4;
// A printer name shorter than four characters ends Print before any label is drawn, written or
// sent to lp.
if (parent._main._printername.length()<4) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
// No Sleep is pending here, so resume is never called again and the sub ends.
if (true) return ;
;
 //BA.debugLineNum = 87;BA.debugLine="Try";

case 4:
//try
this.state = 21;
// From here until state 21 clears it, any exception sends control to state 20 through the catch at
// the bottom of resume.
this.catchState = 20;
// State 6 is set first; the remaining statements of this case run in the same pass and then fall
// into case 6, because no break follows them.
this.state = 6;
;
 //BA.debugLineNum = 88;BA.debugLine="DateTime.DateFormat = \"yyyy/MM/dd\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
 //BA.debugLineNum = 89;BA.debugLine="DateTime.TimeFormat = \"HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
 //BA.debugLineNum = 91;BA.debugLine="frm1.Initialize(\"FRM1\", 480, 360)";
parent._frm1.Initialize(ba,"FRM1",480,360);
 //BA.debugLineNum = 94;BA.debugLine="frm1.RootPane.LoadLayout(\"L_EPrint\")";
parent._frm1.getRootPane().LoadLayout(ba,"L_EPrint");
 //BA.debugLineNum = 96;BA.debugLine="Log(\"Print External...\")";
anywheresoftware.b4a.keywords.Common.LogImpl("016842762","Print External...",0);
 //BA.debugLineNum = 98;BA.debugLine="lblName.Text=activemterial.materialName";
parent._lblname.setText(parent._mycode._activemterial.materialName);
 //BA.debugLineNum = 99;BA.debugLine="lblPack.Text=\"Number: \"&activemterial.code &\" Pa";
parent._lblpack.setText("Number: "+parent._mycode._activemterial.code+" Packages");
 //BA.debugLineNum = 100;BA.debugLine="activemterial.Date1 =DateTime.Date(DateTime.Now)";
parent._mycode._activemterial.Date1 = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLineNum = 101;BA.debugLine="activemterial.time1= DateTime.Time(DateTime.Now)";
parent._mycode._activemterial.time1 = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLineNum = 102;BA.debugLine="lblDate.Text=\" Date:\" &activemterial.Date1.Replac";
parent._lbldate.setText(" Date:"+parent._mycode._activemterial.Date1.replace("-","/"));
 //BA.debugLineNum = 103;BA.debugLine="lblTime.Text=\" Time:\"&activemterial.time1";
parent._lbltime.setText(" Time:"+parent._mycode._activemterial.time1);
 //BA.debugLineNum = 104;BA.debugLine="Dim w As String";
_w = "";
 //BA.debugLineNum = 105;BA.debugLine="Log(negative)";
anywheresoftware.b4a.keywords.Common.LogImpl("016842770",BA.ObjectToString(_negative),0);
 //BA.debugLineNum = 106;BA.debugLine="If negative Then";

case 6:
//if
this.state = 18;
// The flag changes only the weight label; name, package count, date and time were already set
// above.
if (_negative) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
//C
this.state = 10;
 //BA.debugLineNum = 107;BA.debugLine="If activemterial.target>selscallevel Then";

case 10:
//if
this.state = 15;
// A target above selscallevel is shown in kilograms. For example, a target of 2500 that exceeds it
// gives 2500/1000 = 2.5, which is formatted with at least one integer digit, exactly three
// decimals and no grouping as 2.500 Kg.
if (parent._mycode._activemterial.target>parent._main._selscallevel) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 15;
 //BA.debugLineNum = 108;BA.debugLine="w=NumberFormat2(activemterial.target/1000, 1,3,";
_w = anywheresoftware.b4a.keywords.Common.NumberFormat2(parent._mycode._activemterial.target/(double)1000,(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False)+" Kg";
 if (true) break;

case 14:
//C
this.state = 15;
 //BA.debugLineNum = 110;BA.debugLine="w=NumberFormat2(activemterial.target,1,3,3,False";
_w = anywheresoftware.b4a.keywords.Common.NumberFormat2(parent._mycode._activemterial.target,(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False)+" gr";
 if (true) break;
;
 //BA.debugLineNum = 111;BA.debugLine="lblWeight.Text=\"Weight:*\"&w";

case 15:
//C
this.state = 18;
// Both the kilogram and the gram text arrive here, so every negative print gets the asterisk
// prefix.
parent._lblweight.setText("Weight:*"+_w);
 if (true) break;
;
 //BA.debugLineNum = 113;BA.debugLine="Else";

case 17:
//C
this.state = 18;
 //BA.debugLineNum = 114;BA.debugLine="lblWeight.Text =\"Weight: \"& pweight";
parent._lblweight.setText("Weight: "+parent._mycode._pweight);
 // pweight is concatenated unchanged, with no unit and no number formatting.
 if (true) break;

case 18:
//C
this.state = 21;
;
 //BA.debugLineNum = 117;BA.debugLine="Sleep(200)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,200);
// Sleep stores this object for a later call, and state 22 is where that call continues: after 200
// ms, resume runs the rotation, snapshot and lp steps.
this.state = 22;
return;
case 22:
//C
this.state = 21;
;
 //BA.debugLineNum = 118;BA.debugLine="Dim jo As JavaObject";
_jo = new anywheresoftware.b4j.object.JavaObject();
// rotate the label pane by 180 degrees before the snapshot
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), parent._pane1.getObject());
// setRotate sets an absolute angle, so repeated prints do not add up turns.
_jo.RunMethod("setRotate",new Object[]{(Object)(180.0)});
 //BA.debugLineNum = 121;BA.debugLine="Dim fn As String=\"label.png\"";
_fn = "label.png";
 //BA.debugLineNum = 122;BA.debugLine="Dim out As OutputStream";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLineNum = 123;BA.debugLine="out=File.OpenOUtput(File.DirApp,fn,False)";
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fn,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 124;BA.debugLine="frm1.RootPane.Snapshot.WriteToStream(out)";
parent._frm1.getRootPane().Snapshot().WriteToStream((java.io.OutputStream)(_out.getObject()));
 //BA.debugLineNum = 125;BA.debugLine="out.Close";
_out.Close();
 //BA.debugLineNum = 127;BA.debugLine="fn=File.Combine(File.DirApp,fn)";
_fn = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fn);
 //BA.debugLineNum = 128;BA.debugLine="Log(fn)";
anywheresoftware.b4a.keywords.Common.LogImpl("016842798",_fn,0);
 //BA.debugLineNum = 129;BA.debugLine="Dim shl As Shell";
_shl = new anywheresoftware.b4j.objects.Shell();
 //BA.debugLineNum = 130;BA.debugLine="shl.Initialize(\"sh2\",\"lp\",Array(\"-d\",main.pr";
_shl.Initialize("sh2","lp",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("-d"),(Object)(parent._main._printername),(Object)(_fn)}));
 //BA.debugLineNum = 131;BA.debugLine="shl.Run(-1)";
_shl.Run(ba,-1);
 // By this point label.png in the app folder has been overwritten with the new snapshot, and lp
 // has been started with -d, the printer name and the full file path. The break leads to state 21,
 // which ends the sub; the outcome of lp arrives later in sh2_ProcessCompleted.
 if (true) break;

case 20:
//C
this.state = 21;
// catchState is cleared first, so an exception inside this handler is rethrown instead of looping
// back here.
this.catchState = 0;
 //BA.debugLineNum = 133;BA.debugLine="Log(LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("016842806",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 //BA.debugLineNum = 134;BA.debugLine="frm1.Close";
parent._frm1.Close();
 // The form is closed only on this failure path; after a successful print it stays initialized
 // until the next Print initializes it again.
 if (true) break;

case 21:
//C
this.state = -1;
// With catchState cleared, any later exception propagates to whoever called resume.
this.catchState = 0;
;
 //BA.debugLineNum = 136;BA.debugLine="End Sub";
if (true) break;

            }
        }
catch (Exception e) {
// With catchState 0 the exception leaves resume; otherwise it is stored as LastException and the
// loop continues at the catch state, which is how state 20 can log its message.
if (catchState == 0)
    throw e;
else {
    state = catchState;
ba.setLastException(e);}
        }
    }
}
}
/**
 * Logs only the success flag; the exit code, stdout and stderr of lp are not recorded.
 */
public static String  _sh2_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
 //BA.debugLineNum = 160;BA.debugLine="Sub sh2_ProcessCompleted (Success As Boolean, Exit";
 //BA.debugLineNum = 161;BA.debugLine="Log(Success)";
anywheresoftware.b4a.keywords.Common.LogImpl("016908289",BA.ObjectToString(_success),0);
 //BA.debugLineNum = 163;BA.debugLine="End Sub";
return "";
}
/**
 * Logs a fixed marker only; the buffer and its length are not read.
 */
public static String  _sh2_stderr(byte[] _buffer,int _length) throws Exception{
 //BA.debugLineNum = 156;BA.debugLine="Sub sh2_StdErr (Buffer() As Byte, Length As Int)";
 //BA.debugLineNum = 157;BA.debugLine="Log(\"sh2_StdErr\")";
anywheresoftware.b4a.keywords.Common.LogImpl("016973825","sh2_StdErr",0);
 //BA.debugLineNum = 158;BA.debugLine="End Sub";
return "";
}
}
