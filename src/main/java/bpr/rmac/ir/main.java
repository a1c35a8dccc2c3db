/*
 * Runs a JavaFX touchscreen program that drives a scale, a label printer, a GPIO buzzer and an
 * embedded HTTP server, sharing all state through static fields. Class loading builds the runtime
 * context, then JavaFX calls start, which runs every module's globals initializer once and raises
 * appstart with a 480x320 form. appstart loads the layout, probes serial ports, reads the printer
 * setting and starts the resumable startup sequence, which prepares files and the database, starts
 * the server, opens ports and finally calls the shared startup routine. Label clicks walk a text
 * menu and dispatch on the selected item's text. Resumable subs are state machines: a Sleep
 * returns from resume, and the framework calls resume again later to continue at the saved state.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JServlet;
import anywheresoftware.b4j.object.ServerWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.GpioControllerWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.serial.Serial;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {

	public static main mostCurrent = new main();
	/**
	 * Shared runtime context used for every raiseEvent, Sleep, Shell run and exception record in
	 * this class.
	 */
	public static BA ba;
	
    static {
        // Runs once at class load, before main, so the context exists before JavaFX starts. It
        // also registers this class's subs, so events raised by name such as "appstart" can be
        // dispatched to them.
        ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.main", null);
        ba.loadHtSubs(main.class);
        // SHELL and CREATE are raised here only when the context class is a shell variant. The
        // normal path is the JavaFX launch.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.main", ba);
        }
        
    }

public static Common __c = null;
/**
 * Filled by _findserial: the port that reports DSR becomes the print port, the first other USB
 * port becomes tserial1 and any later one becomes tserial2.
 */
public static String _printserial = "";
public static String _tserial1 = "";
public static String _tserial2 = "";
public static String _devicename = "";
public static String _printername = "";
public static JFX _fx = null;
public static Form _mainform = null;
public static PaneWrapper.ConcretePaneWrapper _pane1 = null;
public static ServerWrapper _srvr = null;
public static SQL _sql1 = null;
public static String _filesfolder = "";
/**
 * Left uninitialized by _process_globals; the startup sequence initializes it as an empty list in
 * state 4.
 */
public static List _sampleweight = null;
public static long _lastrepno = 0L;
public static GpioControllerWrapper _controller = null;
/**
 * Configured in startup as pin 27, starting low; SetBazer drives it high and then low.
 */
public static GpioControllerWrapper.GpioPinDigitalOutputWrapper _bazer = null;
public static int _keymode = 0;
public static String _show2lcd = "";
public static LabelWrapper _lbllcd = null;
/**
 * Percentage shown in the F/N label; it starts at 100.
 */
public static int _darsad = 0;
/**
 * Threshold compared with the target in _show_weghit. The value 1 set in _process_globals is
 * replaced by the saved setting during startup.
 */
public static int _selscallevel = 0;
/**
 * Index into _lstmenu; the up and down handlers wrap it at both ends.
 */
public static int _menu = 0;
public static LabelWrapper _lblmenu = null;
/**
 * The items are dispatched by text in _lblmenu_mouseclicked, so each entry must match one of the
 * strings in that switch exactly.
 */
public static List _lstmenu = null;
public static List _lstprinter = null;
public static LabelWrapper _lblactiveop_shift = null;
public static LabelWrapper _lblf_material = null;
public static LabelWrapper _lbldatetime = null;
public static LabelWrapper _lbltarget = null;
public static LabelWrapper _label4 = null;
public static LabelWrapper _lblnextmaterial = null;
public static LabelWrapper _f1n1 = null;
public static LabelWrapper _lblvertion = null;
public static Serial _serial1 = null;
public static LabelWrapper _lbldwn = null;
public static LabelWrapper _lblstatus = null;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static mycode _mycode = null;
public static checkweightmdl _checkweightmdl = null;
public static showmenu _showmenu = null;
public static act_bachnumber _act_bachnumber = null;
public static act_materialsetting _act_materialsetting = null;
public static act_rebooting _act_rebooting = null;
public static act_selectshift _act_selectshift = null;
public static act_selformulla _act_selformulla = null;
public static act_seloperator _act_seloperator = null;
public static act_selscallevel _act_selscallevel = null;
public static act_setdate _act_setdate = null;
public static act_setprinter _act_setprinter = null;
public static dbutils _dbutils = null;
public static externalprinter _externalprinter = null;
public static printermdl _printermdl = null;
public static xuiviewsutils _xuiviewsutils = null;

	public static Class<?> getObject() {
		return main.class;
	}

    @Override
	public void start (Stage stage) {
        try {
            // Turns off LCD subpixel text rendering in JavaFX; it is set before any form is
            // created so the whole UI uses it.
            System.setProperty("prism.lcdtext", "false");
    		// The application reference and the screen density are set before globals run and
    		// before the form is built, because both are needed while the UI is created.
    		FxBA.application = this;
    		Common.setDensity(Screen.getPrimary().getDpi());
    		Common.LogDebug("Program started.");
            initializeProcessGlobals();
		    Form form1 = new Form();
            // The form is fixed at 480x320. appstart then receives it together with the raw
            // command-line arguments.
            form1.initWithStage(ba, stage, 480, 320);
		    ba.raiseEvent(null , "appstart", form1, (String[])getParameters().getRaw().toArray(new String[0]));
            
        } catch (Throwable t) {
            // Any failure during startup prints the exception and ends the process with status 1.
            BA.printException(t, true);
		    System.exit(1);
        }
        
	}
	public static void main(String[] args) {
		// launch creates its own instance of this class and calls start on the JavaFX application
		// thread.
		launch(args);
	}	
private static boolean processGlobalsRun = false;
	/**
	 * The flag is set before any initializer runs, so the block runs at most once. If one
	 * initializer throws, it is wrapped in a RuntimeException, and later calls will not retry
	 * because the flag is already true.
	 */
	public static void initializeProcessGlobals() {
		 
            if (processGlobalsRun == false) {
                processGlobalsRun = true;
                try {
                    
		dateutils._process_globals();
		cssutils._process_globals();
		// This class's own globals are initialized after dateutils and cssutils and before every
		// other module in the list below.
		_process_globals();
		mycode._process_globals();
		checkweightmdl._process_globals();
		showmenu._process_globals();
		act_bachnumber._process_globals();
		act_materialsetting._process_globals();
		act_rebooting._process_globals();
		act_selectshift._process_globals();
		act_selformulla._process_globals();
		act_seloperator._process_globals();
		act_selscallevel._process_globals();
		act_setdate._process_globals();
		act_setprinter._process_globals();
		dbutils._process_globals();
		externalprinter._process_globals();
		printermdl._process_globals();
		xuiviewsutils._process_globals();
		
				
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
	}
/**
 * Starts the startup state machine. It runs synchronously up to the one-second Sleep in state 23
 * and then returns to _appstart; the remaining steps run later from the message loop.
 */
public static void _appintializa() throws Exception{
new ResumableSub_AppIntializa(null).resume(ba, null);
}
/**
 * state selects the next step. catchState names the handler state used if that step throws; 0
 * means the exception propagates out of resume.
 */
public static class ResumableSub_AppIntializa extends BA.ResumableSub {
public ResumableSub_AppIntializa(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
mycode._newlog("Start App");
File.Delete(File.getDirApp(),"newdb.db");
File.Delete(File.getDirApp(),"newupdate.jar");
// The saved value is parsed as a double and truncated, so "750.9" becomes 750. A non-numeric value
// throws while catchState is 0, which aborts the whole sequence.
main._selscallevel = (int) (Double.parseDouble(mycode._getsetting("setting,dat","SelScalLevel",BA.NumberToString(500))));
continue;

case 1:
// Keep the scale level within 500..5000, otherwise fall back to 500
this.state = 4;
if (main._selscallevel>=500) {
if (main._selscallevel<=5000) {
continue;
}
}
// For example, 6000 passes the first test but fails the second and reaches state 3, which sets
// 500. A value of 499 fails the first test and takes the same path.
this.state = 3;
continue;

case 3:
this.state = 4;
main._selscallevel = (int) (500);
continue;

case 4:
this.state = 5;
main._sampleweight.Initialize();
continue;

case 5:
this.state = 8;
// The bundled database is copied only when none exists in the app folder, so existing data
// survives restarts.
if (!File.Exists(File.getDirApp(),"db.db")) {
this.state = 7;
}
continue;

case 7:
this.state = 8;
File.Copy(File.getDirAssets(),"db.db",File.getDirApp(),"db.db");
continue;

case 8:
this.state = 9;
File.MakeDir(File.getDirApp(),"www");
// The web pages are copied from assets on every start into the www folder that the server serves
// as static files.
File.Copy(File.getDirAssets(),"index.html",File.getDirApp(),"/www/index.html");
File.Copy(File.getDirAssets(),"Batch.html",File.getDirApp(),"/www/Batch.html");
File.Copy(File.getDirAssets(),"FileUpload.html",File.getDirApp(),"/www/FileUpload.html");
File.Copy(File.getDirAssets(),"Update.html",File.getDirApp(),"/www/Update.html");
continue;

case 9:
this.state = 12;
// Any existing helper jar is deleted here, then copied again in state 14. A failed copy jumps to
// state 16, is logged, and startup continues.
if (File.Exists("","/home/pi/RunAppAgain.jar")) {
this.state = 11;
}
continue;

case 11:
this.state = 12;
File.Delete("","/home/pi/RunAppAgain.jar");
continue;

case 12:
// States 12 and 18 open a guarded region: catchState points at the handler before the guarded step
// runs.
this.state = 17;
this.catchState = 16;
this.state = 14;
continue;

case 14:
this.state = 17;
this.catchState = 16;
File.Copy(File.getDirAssets(),"RunAppAgain.jar","","/home/pi/RunAppAgain.jar");
continue;

case 16:
this.state = 17;
this.catchState = 0;
Common.LogImpl("0131102",BA.ObjectToString(Common.LastException(ba)),0);
continue;

case 17:
this.state = 18;
this.catchState = 0;
// From here catchState is 0, so a failure while opening the database, starting the server or
// opening a port propagates and stops the sequence.
main._sql1.InitializeSQLite(File.getDirApp(),"db.db",true);
main._srvr.Initialize(ba,"srvr");
main._srvr.setPort((int) (51044));
main._srvr.setStaticFilesFolder(File.Combine(File.getDirApp(),"www"));
main._srvr.setLogsFileFolder(File.Combine(File.getDirApp(),"logs"));
// Each path is mapped to a handler class by name. The true flag makes each handler
// single-threaded.
main._srvr.AddHandler("/GetBackup","GetBackup",true);
main._srvr.AddHandler("/FileUpload","FileUpload",true);
main._srvr.AddHandler("/login","login",true);
main._srvr.AddHandler("/AddMaterial","AddMaterial",true);
main._srvr.AddHandler("/AddFormulaItem","AddFormulaItem",true);
main._srvr.AddHandler("/Report","Report",true);
main._srvr.AddHandler("/SqlQuery","SqlQuery",true);
main._srvr.AddHandler("/SqlNonQuery","SqlNonQuery",true);
main._srvr.AddHandler("/ping","Ping",true);
main._srvr.AddHandler("/lcd","lcd",true);
main._srvr.AddHandler("/Commands","Commands",true);
main._srvr.AddHandler("/savebach","savebach",true);
main._srvr.AddHandler("/UpdateDevice","UpdateDevice",true);
main._srvr.AddHandler("/exitapp","exitapp",true);
main._srvr.Start();
// The printer and scale ports are opened after _findserial has already filled the port names in
// _appstart.
printermdl._openport();
checkweightmdl._openport();
continue;

case 18:
this.state = 23;
this.catchState = 22;
this.state = 20;
continue;

case 20:
this.state = 23;
this.catchState = 22;
// A failure here, for example with no GPIO hardware, is logged in state 22 and startup continues.
// SetBazer catches its own errors when it later drives the pin.
main._bazer.Initialize((int) (27),false);
continue;

case 22:
this.state = 23;
this.catchState = 0;
Common.LogImpl("0131135",BA.ObjectToString(Common.LastException(ba)),0);
continue;

case 23:
this.state = -1;
this.catchState = 0;
mycode._getactiveopratorandshift();
main._controller.Initialize();
// Returning here hands control back to the caller. The framework resumes in state 24 about one
// second later.
Common.Sleep(ba,this,(int) (1000));
this.state = 24;
return;

case 24:
this.state = -1;
Common.LogImpl("0131142","Monitoring Pin2 state",0);
mycode._startapp();
continue;

default:
continue;
                }
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            // The exception is recorded so the handler state can read it through LastException.
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Raised by start through the event name. The layout is loaded before any label is used, then the
 * serial probe runs before startup so the port names are known when the ports are opened.
 */
public static String  _appstart(Form _form1,String[] _args) throws Exception{
_mainform = _form1;
_mainform.getRootPane().LoadLayout(ba,"Layout1");
_mainform.Show();
_findserial();
_printername = mycode._getsetting("bpr.dat","selectedPrinter","TSC_TTP-246M_Pro");
// This call returns at the first Sleep inside startup, so the menu setup and the date format below
// run before _startapp.
_appintializa();
_lstmenu.Initialize();
// This list fixes the up and down navigation order, with index 0 as the initial menu text. It
// replaces the list initialized on the line above.
_lstmenu = Common.ArrayToList(new String[]{"print Last Report","Select Formulla","Select Operator","Select shift","Bach Number","Sel Scale Level","Disable Wi-Fi","Set Date","SelectPrinter"});
_lblmenu.setText(BA.ObjectToString(_lstmenu.Get(0)));
DateTime.setDateFormat("yyyy/MM/dd");
_lblvertion.setText(_devicename);
return "";
}
public static String  _astream_error() throws Exception{
// Empty handlers: events raised under the astream prefix are accepted and ignored.
return "";
}
public static String  _astream_newdata(byte[] _buffer) throws Exception{
return "";
}
public static String  _astream_terminated() throws Exception{
return "";
}
public static String  _closeapp() throws Exception{
// Start the helper jar that relaunches the application
Shell _sh3 = new Shell();
// A timeout of -1 means no timeout. Completion is raised as sh3_ProcessCompleted, which exits this
// program if the launch succeeded.
_sh3.Initialize("sh3","java",Common.ArrayToList(new Object[]{"-jar","/home/pi/RunAppAgain.jar"}));
_sh3.Run(ba,-1L);
return "";
}
/**
 * Each USB port is opened at 19200 baud, DTR is raised, and DSR is read to classify the port, then
 * the port is closed again. For example, if ttyUSB0 reports DSR and ttyUSB1 and ttyUSB2 do not,
 * the result is print=ttyUSB0, ts1=ttyUSB1, ts2=ttyUSB2.
 */
public static String  _findserial() throws Exception{
List _ports = null;
String _port = "";
_serial1.Initialize("Serial1");
_ports = _serial1.ListPorts();
final int limit3 = (int) (_ports.getSize()-1);
for (int _i = 1;_i <= limit3 ;_i++) {
Common.LogImpl("0851973",BA.ObjectToString(_ports.Get(_i)),0);
_port = BA.ObjectToString(_ports.Get(_i));
if (_port.indexOf("USB")>0) { 
_serial1.Initialize("Serial");
_serial1.Open(_port);
_serial1.SetParams((int) (19200),(int) (8),(int) (0),(int) (1));
Common.LogImpl("0851983",BA.ObjectToString(_serial1.getDSR()),0);
_serial1.setDTR(true);
Common.LogImpl("0851985",BA.ObjectToString(_serial1.getDSR()),0);
// A port that answers with DSR is taken as the printer, the others as scale ports
if (_serial1.getDSR()) { 
_printserial = _port;
Common.LogImpl("0851989",_port,0);
}else if ((_tserial1).length()==0) { 
_tserial1 = _port;
}else {
// A fourth non-DSR port would overwrite tserial2, so only the last such port is kept.
_tserial2 = _port;
}
_serial1.Close();
}
}
// Any role that found no port shows as an empty value in the status text.
_lblstatus.setText(">ts1="+_tserial1+">ts2="+_tserial2+">PS="+_printserial);
return "";
}
public static String  _js_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
Common.LogImpl("0524289",_stderr,0);
return "";
}
public static String  _lbldwn_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// SetBazer returns as soon as the pin goes high, so the menu update does not wait out the 100 ms
// beep.
_setbazer(100);
// Moves forward with wraparound: with nine items, index 8 goes back to 0.
if (_menu<_lstmenu.getSize()-1) { 
_menu = (int) (_menu+1);
_lblmenu.setText(BA.ObjectToString(_lstmenu.Get(_menu)));
 }else {
_menu = (int) (0);
_lblmenu.setText(BA.ObjectToString(_lstmenu.Get(_menu)));
 };
return "";
}
public static String  _lblmenu_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_setbazer(300);
// The result is the position of the current item's text in this argument list, not its index in
// _lstmenu. Text that matches nothing falls to default and does nothing.
switch (BA.switchObjectToInt(_lstmenu.Get(_menu),"Select Formulla","Select Operator","Select shift","print Last Report","Sel Scale Level","Set Date","SelectPrinter","Bach Number","Disable Wi-Fi")) {
case 0:
act_selformulla._show();
 break;
case 1:
act_seloperator._show();
 break;
case 2:
act_selectshift._show();
 break;
case 3:
printermdl._printcopy();
 break;
case 4:
act_selscallevel._show();
 break;
case 5:
act_setdate._show();
 break;
case 6:
act_setprinter._show();
 break;
case 7:
act_bachnumber._show();
 break;
case 8:
 {
// Stop the Wi-Fi access point service
Shell _js = new Shell();
// The arguments are passed exactly as given. Completion is raised as js_ProcessCompleted, which
// only logs stderr.
_js.InitializeDoNotHandleQuotes("js","systemctl",Common.ArrayToList(new String[]{"stop","hostapd"}));
_js.Run(ba,-1L);
_setbazer(1000);
 break;
 }
default:
 break;
}
;
return "";
}
public static void _lblnextmaterial_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
new ResumableSub_lblNextMaterial_MouseClicked(null,_eventdata).resume(ba, null);
}
public static class ResumableSub_lblNextMaterial_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblNextMaterial_MouseClicked(main parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
main parent;
NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Beeps, prints the next-material label on both printers, then moves to the next material in the
// active formula.
main._setbazer(50);
printermdl._printnextmaterial();
externalprinter._print(true);
// The index is increased before the reload, so _getactiveformula_materials works with the new
// position.
mycode._idkalaof_list++;
mycode._getactiveformula_materials();
// For 500 ms both labels are hidden, and hidden JavaFX nodes receive no clicks, so a second tap
// cannot start another advance.
main._lblnextmaterial.setVisible(false);
main._label4.setVisible(false);
Common.Sleep(ba,this,(int) (500));
this.state = 1;
return;

case 1:
this.state = -1;
main._lblnextmaterial.setVisible(true);
main._label4.setVisible(true);
continue;

default:
continue;
    }
}
}
}
public static String  _lblsettingmaterial_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_setbazer(100);
Common.LogImpl("0720898","lblSettingMaterial_MouseClicked",0);
act_materialsetting._show();
return "";
}
public static String  _lblup_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_setbazer(100);
// Moves backward with wraparound: from index 0 it goes to the last item.
if (_menu>0) { 
_menu = (int) (_menu-1);
_lblmenu.setText(BA.ObjectToString(_lstmenu.Get(_menu)));
 }else {
_menu = (int) (_lstmenu.getSize()-1);
_lblmenu.setText(BA.ObjectToString(_lstmenu.Get(_menu)));
 };
return "";
}
/**
 * Builds an HTML fragment with one line per parameter, listing only its values, each preceded by a
 * space; keys are omitted. For a=1&a=2&b=3 it gives " 1 2</br> 3</br>".
 */
public static String  _printallparameters(JServlet.ServletRequestWrapper _req) throws Exception{
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
Map _m = _req.getParameterMap();
BA.IterableList _keys = _m.Keys();
final int limit4 = _keys.getSize();
for (int _i = 0;_i < limit4 ;_i++) {
String _key = BA.ObjectToString(_keys.Get(_i));
String[] _vals = (String[])(_m.Get(_key));
for (String _s : _vals) {
_sb.Append(" ").Append(_s);
 }
_sb.Append("</br>");
}
return _sb.ToString();
}
/**
 * The whole stream is buffered into a byte array, then deserialized from position 0, so memory use
 * grows with the size of the payload.
 */
public static Object  _readobject(File.InputStreamWrapper _in) throws Exception{
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
_out.InitializeToBytesArray((int) (0));
File.Copy2(_in.getObject(),_out.getObject());
RandomAccessFile _raf = new RandomAccessFile();
_raf.Initialize3(_out.ToBytesArray(),false);
Object _o = _raf.ReadObject(0L);
_raf.Close();
return _o;
}
public static Common.ResumableSubWrapper _setbazer(int _tmr) throws Exception{
// The first resume runs synchronously and sets the pin high before this method returns. The
// wrapper lets callers wait until the pin goes low after _tmr milliseconds.
ResumableSub_SetBazer rsub = new ResumableSub_SetBazer(null,_tmr);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SetBazer extends BA.ResumableSub {
public ResumableSub_SetBazer(main parent,int _tmr) {
this.parent = parent;
this._tmr = _tmr;
}
main parent;
int _tmr;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("0327681","SetBazer",0);
continue;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
continue;

case 3:
// Sound the buzzer for the given number of milliseconds
this.state = 6;
this.catchState = 5;
main._bazer.setState(true);
Common.Sleep(ba,this,_tmr);
this.state = 7;
return;

case 5:
this.state = 6;
this.catchState = 0;
// Any failure, such as an uninitialized pin, is logged, and completion is still signalled with 0
// through state 6.
Common.LogImpl("0327687",BA.ObjectToString(Common.LastException(ba)),0);
continue;

case 6:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

case 7:
this.state = 6;
main._bazer.setState(false);
continue;

default:
continue;
                }
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public static void  _sh3_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
// Logs the result. On success it waits 500 ms, switches the buzzer off and exits the application;
// on failure it just ends.
ResumableSub_sh3_ProcessCompleted rsub = new ResumableSub_sh3_ProcessCompleted(null,_success,_exitcode,_stdout,_stderr);
rsub.resume(ba, null);
}
public static class ResumableSub_sh3_ProcessCompleted extends BA.ResumableSub {
public ResumableSub_sh3_ProcessCompleted(main parent,boolean _success,int _exitcode,String _stdout,String _stderr) {
this.parent = parent;
this._success = _success;
this._exitcode = _exitcode;
this._stdout = _stdout;
this._stderr = _stderr;
}
main parent;
boolean _success;
int _exitcode;
String _stdout;
String _stderr;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("01179649",BA.ObjectToString(_success),0);
Common.LogImpl("01179650",_stdout,0);
Common.LogImpl("01179651",_stderr,0);
continue;

case 1:
this.state = 4;
if (_success) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.Sleep(ba,this,(int) (500));
this.state = 5;
return;

case 4:
this.state = -1;
continue;

case 5:
this.state = 4;
main._bazer.setState(false);
Common.ExitApplication();
continue;

default:
continue;
            }
        }
    }
}
/**
 * Refreshes the main display from the active material held in mycode. While the zero check is
 * pending, only the target text changes, and it shows the waiting message instead of a value.
 */
public static String  _show_weghit() throws Exception{
_lbllcd.setText(_show2lcd);
_lblactiveop_shift.setText(mycode._activemterial.operatorName+" - "+mycode._activemterial.shift);
_lblf_material.setText(mycode._activemterial.materialName);
// For example, idf 3, list index 1 and a percentage of 100 give "F3-N2 - 100%".
_f1n1.setText("F"+mycode._activemterial.idf+"-N"+BA.NumberToString((mycode._idkalaof_list+1))+" - "+BA.NumberToString(_darsad)+"%");
_lbldatetime.setText(DateTime.Date(DateTime.getNow())+" - "+DateTime.Time(DateTime.getNow()));
if (mycode._checkzero) { 
_lbltarget.setText("Wait to Zero");
return "";
}
// Targets below the scale level are shown in grams, the rest in kilograms
if (mycode._activemterial.target<_selscallevel) { 
// With a scale level of 500, a target of 350 is below it and shows "350 gr". A target of 1250
// shows 1250/1000 with three fixed decimals: "1.250 Kg".
_lbltarget.setText(Common.NumberFormat2(mycode._activemterial.target,(int) (1),(int) (3),(int) (0),true)+" gr");
 }else {
_lbltarget.setText(Common.NumberFormat2((mycode._activemterial.target/1000.0),(int) (1),(int) (3),(int) (3),true)+" Kg");
 };
return "";
}
public static String  _showdata(String _recdata) throws Exception{
if (_recdata.length()>10) { 
};
return "";
}
public static String  _updateshift() throws Exception{
return "";
}
/**
 * Runs once through initializeProcessGlobals before appstart, and creates fresh wrapper objects
 * for every field the class uses.
 */
public static String  _process_globals() throws Exception{
_printserial = "";
_tserial1 = "";
_tserial2 = "";
_devicename = "DEVICE.EXAMPLE-V3.3";
_printername = "";
_fx = new JFX();
_mainform = new Form();
_pane1 = new PaneWrapper.ConcretePaneWrapper();
_srvr = new ServerWrapper();
_sql1 = new SQL();
_filesfolder = "uploaded";
_sampleweight = new List();
_lastrepno = 0L;
_controller = new GpioControllerWrapper();
_bazer = new GpioControllerWrapper.GpioPinDigitalOutputWrapper();
_keymode = (int) (0);
_show2lcd = "";
_lbllcd = new LabelWrapper();
_darsad = (int) (100);
_selscallevel = (int) (1);
_menu = (int) (0);
_lblmenu = new LabelWrapper();
_lstmenu = new List();
_lstprinter = new List();
// The default printer name that _appstart passes to the setting lookup is the first entry of this
// list.
_lstprinter = Common.ArrayToList(new String[]{"TSC_TTP-246M_Pro","TSC_TTP-246M_epl","TSC_TTP-246M_Zpl","BIXOLON_SLP-TX403"});
_lblactiveop_shift = new LabelWrapper();
_lblf_material = new LabelWrapper();
_lbldatetime = new LabelWrapper();
_lbltarget = new LabelWrapper();
_label4 = new LabelWrapper();
_lblnextmaterial = new LabelWrapper();
_f1n1 = new LabelWrapper();
_lblvertion = new LabelWrapper();
_serial1 = new Serial();
_lbldwn = new LabelWrapper();
_lblstatus = new LabelWrapper();
return "";
}

}
