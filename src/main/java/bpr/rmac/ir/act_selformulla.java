/*
 * Lets the user pick which row of the formulaslist table is active, from a list in its own 480x320
 * form. _show fills the list and preselects the row whose idf equals _mycode._formuaid. The arrow
 * labels and list clicks move the shared index _act. Saving marks the chosen fname active, closes
 * the form and calls _mycode._startapp. A side pane of buttons steps the shared percentage
 * _main._darsad, which _show resets to 100. _process_globals must run before _show, since the
 * static block leaves every control field null.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class act_selformulla {
public static act_selformulla mostCurrent = new act_selformulla();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_selformulla", null);
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _frm1 = null;
public static anywheresoftware.b4j.objects.ListViewWrapper _listview1 = null;
public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _seldarsadpan = null;
public static anywheresoftware.b4j.objects.LabelWrapper _txtdarsad = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblupf = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lbldwnf = null;
/**
 * Row counter used only while _show reads the result set, to learn which list position matches the
 * current formula.
 */
public static int _ind = 0;
/**
 * Index of the highlighted list row, shared by _show, the arrow labels and the selection event;
 * the save step reads the list's own selected index instead.
 */
public static int _act = 0;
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
public static bpr.rmac.ir.act_seloperator _act_seloperator = null;
public static bpr.rmac.ir.act_selscallevel _act_selscallevel = null;
public static bpr.rmac.ir.act_setdate _act_setdate = null;
public static bpr.rmac.ir.act_setprinter _act_setprinter = null;
public static bpr.rmac.ir.dbutils _dbutils = null;
public static bpr.rmac.ir.externalprinter _externalprinter = null;
public static bpr.rmac.ir.printermdl _printermdl = null;
public static bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;

static {
ba.loadHtSubs(act_selformulla.class);
// SHELL and CREATE are raised only when ba's runtime class name ends in ShellBA; otherwise only
// the subs are registered.
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_selformulla", ba);
}
__c = null;
_fx = null;
_frm1 = null;
_listview1 = null;
_seldarsadpan = null;
_txtdarsad = null;
_lblupf = null;
_lbldwnf = null;
_ind = 0;
_act = 0;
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
return act_selformulla.class;
}
/**
 * The add and deg handlers share one pattern: they step _main._darsad with no upper or lower bound
 * and redraw the label. For example, 100 after _add10_click and then _deg1_click reads 109%.
 */
public static String  _add1_click() throws Exception{
_main._setbazer((int) (50));
_main._darsad = (int) (_main._darsad+1);
_txtdarsad.setText(BA.NumberToString(_main._darsad)+"%");
return "";
}
public static String  _add10_click() throws Exception{
_main._setbazer((int) (50));
_main._darsad = (int) (_main._darsad+10);
_txtdarsad.setText(BA.NumberToString(_main._darsad)+"%");
return "";
}
public static String  _add5_click() throws Exception{
_main._setbazer((int) (50));
_main._darsad = (int) (_main._darsad+5);
_txtdarsad.setText(BA.NumberToString(_main._darsad)+"%");
return "";
}
public static String  _btnselect_click() throws Exception{
_main._setbazer((int) (50));
// Only reveals the pane; in this class only _show hides it again.
_seldarsadpan.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _deg1_click() throws Exception{
_main._setbazer((int) (50));
_main._darsad = (int) (_main._darsad-1);
_txtdarsad.setText(BA.NumberToString(_main._darsad)+"%");
return "";
}
public static String  _deg10_click() throws Exception{
_main._setbazer((int) (50));
_main._darsad = (int) (_main._darsad-10);
_txtdarsad.setText(BA.NumberToString(_main._darsad)+"%");
return "";
}
public static String  _deg5_click() throws Exception{
_main._setbazer((int) (50));
_main._darsad = (int) (_main._darsad-5);
_txtdarsad.setText(BA.NumberToString(_main._darsad)+"%");
return "";
}
public static String  _lblback_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_main._setbazer((int) (50));
// Closes without touching formulaslist, so the active formula stays as it was.
_frm1.Close();
return "";
}
public static String  _lbldwnf_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Moves down with wraparound: with 4 rows, _act 3 becomes 0. With an empty list, size-1 is -1, so
// _act is set to 0.
if (_act<_listview1.getItems().getSize()-1) { 
_act = (int) (_act+1);
 }else {
_act = (int) (0);
 };
_listview1.setSelectedIndex(_act);
_listview1.ScrollTo(_act);
return "";
}
public static void  _lblsavedarsad_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// parent is passed as null. Every parent member used is static, so Java resolves parent._main and
// the others without dereferencing it. resume runs once here and again when Sleep wakes it.
ResumableSub_lblSaveDarsad_MouseClicked rsub = new ResumableSub_lblSaveDarsad_MouseClicked(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_lblSaveDarsad_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblSaveDarsad_MouseClicked(bpr.rmac.ir.act_selformulla parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
bpr.rmac.ir.act_selformulla parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

// State machine: 7 resumes after the sleep, 5 handles errors, 6 ends the sub.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
parent._main._setbazer((int) (50));
// Every formula is cleared first, so only rows matched by the update in state 7 end up with
// Active=1.
parent._main._sql1.ExecNonQuery("Update formulaslist set Active=0 ");
// Sleep hands control back to the message loop; after 500 ms resume runs again and continues in
// state 7.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 7;
return;
case 7:
this.state = 6;
parent._mycode._newlog("Change Active formula :"+BA.ObjectToString(parent._listview1.getItems().Get(parent._listview1.getSelectedIndex())));
// The selected name is bound as the LIKE pattern, so without wildcard characters it matches equal
// fname values. Every matching row is set active.
parent._main._sql1.ExecNonQuery2("Update formulaslist set Active=1 where fname like ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(parent._listview1.getItems().Get(parent._listview1.getSelectedIndex()))}));
anywheresoftware.b4a.keywords.Common.LogImpl("09175047",BA.ObjectToString(parent._listview1.getItems().Get(parent._listview1.getSelectedIndex())),(int) (0));
// The form closes and _mycode._startapp runs only after the Active=1 update has been written.
parent._frm1.Close();
parent._mycode._startapp();
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// Reached when states 1 or 7 throw; the form stays open. If the throw comes after the first
// update, every formula stays at Active=0.
anywheresoftware.b4a.keywords.Common.LogImpl("09175051","Error...",(int) (0));
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            // With catchState 0 there is no handler, so the exception leaves resume; otherwise the
            // loop goes on in the handler state.
            if (catchState == 0)
                throw e;
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
public static String  _lblupf_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Moves up with wraparound: _act 0 jumps to the last row, for example to 3 when there are 4 rows.
// With an empty list it becomes -1.
if (_act>0) { 
_act = (int) (_act-1);
 }else {
_act = (int) (_listview1.getItems().getSize()-1);
 };
_listview1.setSelectedIndex(_act);
_listview1.ScrollTo(_act);
return "";
}
public static String  _listview1_selectedindexchanged(int _index) throws Exception{
_main._setbazer((int) (50));
// Keeps _act in step with clicks on the list, so the arrow labels move on from the clicked row.
_act = _index;
anywheresoftware.b4a.keywords.Common.LogImpl("09371650",BA.NumberToString(_index),(int) (0));
return "";
}
public static String  _mainform_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("09240577","MainForm_MouseClicked",(int) (0));
return "";
}
public static String  _process_globals() throws Exception{
// Creates the control wrappers that _show and the handlers use; until this runs they are null.
_fx = new anywheresoftware.b4j.objects.JFX();
_frm1 = new anywheresoftware.b4j.objects.Form();
_listview1 = new anywheresoftware.b4j.objects.ListViewWrapper();
_seldarsadpan = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_txtdarsad = new anywheresoftware.b4j.objects.LabelWrapper();
_lblupf = new anywheresoftware.b4j.objects.LabelWrapper();
_lbldwnf = new anywheresoftware.b4j.objects.LabelWrapper();
_ind = 0;
_act = 0;
return "";
}
public static String  _show() throws Exception{
// _ind restarts at 0 to count rows, but _act is not reset. If no idf matches _mycode._formuaid,
// the previous _act is reselected.
_ind = (int) (0);
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"L_SelFormul");
_frm1.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("08650757","List Oprator...",(int) (0));
// Each opening resets the percentage to 100 and hides the adjustment pane.
_main._darsad = (int) (100);
_txtdarsad.setText(BA.NumberToString(_main._darsad)+"%");
_seldarsadpan.setVisible(anywheresoftware.b4a.keywords.Common.False);
try {
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs = _main._sql1.ExecQuery("SELECT * FROM formulaslist");
while (_rs.NextRow()) {
anywheresoftware.b4a.keywords.Common.LogImpl("08650765",_rs.GetString("fname"),(int) (0));
_listview1.getItems().Add((Object)(_rs.GetString("fname")));
// idf is parsed as a double and compared with _mycode._formuaid. A value that does not parse
// throws, jumping to the catch with the remaining rows unlisted and no selection set.
if (_mycode._formuaid==(double)(Double.parseDouble(_rs.GetString("idf")))) { 
_act = _ind;
}
_ind = (int) (_ind+1);
 }
;
_rs.Close();
// Runs after the loop, so the selection uses the final matching _act.
_listview1.setSelectedIndex(_act);
_listview1.ScrollTo(_act);
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("08650775","GetActiveOprator error"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),(int) (0));
 };
return "";
}
}
