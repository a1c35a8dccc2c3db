package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class escposprinter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("bpr.rmac.ir", "bpr.rmac.ir.escposprinter", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", bpr.rmac.ir.escposprinter.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

		@Override
		public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
			}


public anywheresoftware.b4a.keywords.Common __c = null;
public String _esc = null;
public String _gs = null;
public String _bold = null;
public String _reverse = null;
public anywheresoftware.b4j.serial.Serial _serial1 = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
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
_esc = "\u001b";
_gs = "\u001d";
_bold = _esc+"E"+"\u0001";
_reverse = _gs+"B"+"\u0001";
_serial1 = new anywheresoftware.b4j.serial.Serial();
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
return "";
}
// ESC @: back to the printer's defaults (plain text, left justified)
public String  _reset() throws Exception{
_writestring(_esc+"@");
return "";
}
// ESC a n: 0 left, 1 centre, 2 right
public String  _setjustify(int _n) throws Exception{
_writestring(_esc+"a"+BA.ObjectToString((char) (_n)));
return "";
}
public String  _writestring(String _data) throws Exception{
_astream.Write(_data.getBytes("UTF8"));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
// the receipt printer is on the port that holds DSR up
_serial1.Initialize("serial1");
_serial1.Open(_main._printserial);
_serial1.SetParams((int) (19200),(int) (8),(int) (1),(int) (0));
_astream.Initialize(ba,(java.io.InputStream)(anywheresoftware.b4a.keywords.Common.Null),_serial1.GetOutputStream(),"astream");
return "";
}
}
