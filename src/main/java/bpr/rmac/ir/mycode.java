/*
 * Runs a weighing cycle over the materials of the active formula, and keeps all progress in static
 * fields that every method shares. StartApp sets up two 200 ms timers, copies the database into
 * the app folder if it is missing, loads the active formula and its materials into
 * _kalalist_formul, then arms the zero timer. The zero timer waits until the scale has read 0 for
 * long enough, reselects the current material and arms the weight timer. The weight timer waits
 * until the reading settles inside target plus or minus tolerance, prints and records the fill,
 * counts repeats, advances the list index and re-arms the zero timer. Settings are kept as a
 * key-value map in bpr.dat, and finished fills go to the report table.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class mycode {
    public static mycode mostCurrent = new mycode();
    /**
     * BA context that owns the timers, the Sleep and WaitFor resumptions and the last-exception
     * record used by every method below.
     */
    public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.mycode", null);
    public static Common __c;
    /**
     * Id of the active formula, read by _get_formula; if no row is active it keeps its previous
     * value, which is 1 after _process_globals.
     */
    public static int _formuaid;
    public static String _formulaname;
    /**
     * Number of formulaslist rows as text, filled by _get_formulacount.
     */
    public static String _formulacount;
    /**
     * Settled weight as display text, such as "1.250 Kg" or "850.000 gr", built in the weight tick
     * and passed to the printer.
     */
    public static String _pweight;
    /**
     * Material being weighed; it is the same object as an entry of _kalalist_formul, so operator,
     * shift, date and time written to it also change that entry until the list is rebuilt.
     */
    public static _material_ _activemterial;
    /**
     * Written to the weight column of each report row by _setreport.
     */
    public static double _lastweight;
    /**
     * Consecutive-tick counter shared by _wait2weight and _wait2zero; each resets it to 0 when its
     * own condition fails, and the tick handlers disable one timer before arming the other.
     */
    public static int _waitcounter;
    public static Timer _tmrcheckweight;
    public static Timer _tmrcheckzero;
    /**
     * 1-based number of the fill in progress for the active material; reset to 1 when the index
     * advances.
     */
    public static int _repeatcnt;
    /**
     * Index of the active material in _kalalist_formul; a value of 0 also triggers the batch
     * header print in _getactiveformula_materials.
     */
    public static int _idkalaof_list;
    /**
     * Formula id read from the bpr.dat key formula each time the materials are loaded.
     */
    public static int _idf;
    /**
     * Materials of the active formula in query order, cleared and rebuilt on every load.
     */
    public static List _kalalist_formul;
    /**
     * Running total of the targets of skipped materials plus each printed scale reading; cleared
     * when the list wraps to its start.
     */
    public static double _sum;
    /**
     * Set true when an enabled material becomes active and cleared by StartApp; at the end of the
     * list, true prints the sum and feeds paper, false shows a prompt instead.
     */
    public static boolean _alldisable;
    /**
     * Set true whenever the zero timer is armed and false once zero has been reached.
     */
    public static boolean _checkzero;
    public static dateutils _dateutils;
    public static cssutils _cssutils;
    public static main _main;
    public static checkweightmdl _checkweightmdl;
    public static showmenu _showmenu;
    public static act_bachnumber _act_bachnumber;
    public static act_materialsetting _act_materialsetting;
    public static act_rebooting _act_rebooting;
    public static act_selectshift _act_selectshift;
    public static act_selformulla _act_selformulla;
    public static act_seloperator _act_seloperator;
    public static act_selscallevel _act_selscallevel;
    public static act_setdate _act_setdate;
    public static act_setprinter _act_setprinter;
    public static dbutils _dbutils;
    public static externalprinter _externalprinter;
    public static printermdl _printermdl;
    public static xuiviewsutils _xuiviewsutils;

    static {
        // Registers this class's subs so that events, such as the timer ticks, can be dispatched
        // to them by name.
        ba.loadHtSubs(mycode.class);
        // The SHELL and CREATE events are raised here only when the BA's class name ends in
        // ShellBA.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.mycode", ba);
        }
        // Puts every global at a blank default; the working values, including the list and the
        // timers, come from _process_globals.
        __c = null;
        _formuaid = 0;
        _formulaname = "";
        _formulacount = "";
        _pweight = "";
        _activemterial = null;
        _lastweight = 0.0;
        _waitcounter = 0;
        _tmrcheckweight = null;
        _tmrcheckzero = null;
        _repeatcnt = 0;
        _idkalaof_list = 0;
        _idf = 0;
        _kalalist_formul = null;
        _sum = 0.0;
        _alldisable = false;
        _checkzero = false;
        _dateutils = null;
        _cssutils = null;
        _main = null;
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
        _dbutils = null;
        _externalprinter = null;
        _printermdl = null;
        _xuiviewsutils = null;
    }

    public static Class<?> getObject() {
        return mycode.class;
    }

    /**
     * Printer and port settings held as strings; Initialize marks the object initialized and
     * blanks every field.
     */
    public static class _setting_ {
        public boolean IsInitialized;
        public String PortrName;
        public String Coname;
        public String Comment;
        public String PaperWith;
        public String PaperHeight;
        public String PrinterName;
        public String weight;
        public String BoudRate;

        public void Initialize() {
            IsInitialized = true;
            PortrName = "";
            Coname = "";
            Comment = "";
            PaperWith = "";
            PaperHeight = "";
            PrinterName = "";
            weight = "";
            BoudRate = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One row of the formula and material join. target is already scaled by main._darsad percent,
     * target and telorance bound the accepted window, slepTim is the count the tick counter must
     * exceed, repeat is how many fills are made, and enable 0 means the material is skipped.
     */
    public static class _material_ {
        public boolean IsInitialized;
        public String id;
        public String row1;
        public String materialName;
        public String code;
        public String unit;
        public String operatorName;
        public String shift;
        public String Date1;
        public String time1;
        public String idf;
        public double target;
        public double telorance;
        public double slepTim;
        public int opID;
        public int enable;
        public int repeat;

        /**
         * The loaders build materials with new and never call this, so their IsInitialized stays
         * false.
         */
        public void Initialize() {
            IsInitialized = true;
            id = "";
            row1 = "";
            materialName = "";
            code = "";
            unit = "";
            operatorName = "";
            shift = "";
            Date1 = "";
            time1 = "";
            idf = "";
            target = 0.0;
            telorance = 0.0;
            slepTim = 0.0;
            opID = 0;
            enable = 0;
            repeat = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Replaces Persian digits with Latin digits
    public static String _fa2en(String _old) throws Exception {
        int _i = 0;
        String _persiandigits = "";
        // Each pass takes the i-th character of the digit string and replaces every occurrence of
        // it with the Latin digit i, so "۳۷" becomes "37"; other characters pass through
        // unchanged. A null input throws on the first replace.
        for (_i = 0; _i <= 9; _i++) {
            _persiandigits = "۰۱۲۳۴۵۶۷۸۹";
            _old = _old.replace(_persiandigits.substring(_i, _i + 1), BA.NumberToString(_i));
        }
        return _old;
    }

    /**
     * Refreshes _formulacount, then takes idf and fname from the active formula rows. If several
     * rows are active, the last one read wins; if none is active, the previous values stay. Both
     * are saved to bpr.dat so that the material loaders read the same formula id, and the id is
     * returned.
     */
    public static int _get_formula() throws Exception {
        SQL.ResultSetWrapper _cursor = null;
        _get_formulacount();
        _cursor = new SQL.ResultSetWrapper();
        _cursor = main._sql1.ExecQuery("SELECT * FROM formulaslist WHERE active=1");
        while (_cursor.NextRow()) {
            _formuaid = _cursor.GetInt("idf");
            _formulaname = _cursor.GetString("fname");
        }
        _setsetting("bpr.dat", "formula", BA.NumberToString(_formuaid));
        _setsetting("bpr.dat", "formulaname", _formulaname);
        Common.LogImpl("01900555", "formuaID=" + BA.NumberToString(_formuaid) + " > " + _formulaname, 0);
        return _formuaid;
    }

    /**
     * Stores the row count in _formulacount as text and always returns an empty string, so callers
     * read the global instead of the result.
     */
    public static String _get_formulacount() throws Exception {
        SQL.ResultSetWrapper _cursor = null;
        _cursor = new SQL.ResultSetWrapper();
        _cursor = main._sql1.ExecQuery("SELECT count(*) FROM formulaslist");
        while (_cursor.NextRow()) {
            _formulacount = BA.NumberToString(_cursor.GetInt2(0));
        }
        Common.LogImpl("02621446", "formulaCount=" + _formulacount, 0);
        return "";
    }

    /**
     * Starts a new resumable run; it executes at once up to its first Sleep or WaitFor, then
     * returns, and the rest continues when the framework calls resume again.
     */
    public static void _getactiveformula_materials() throws Exception {
        ResumableSub_GetActiveFormula_Materials rsub = new ResumableSub_GetActiveFormula_Materials(null);
        rsub.resume(ba, null);
    }

    /**
     * Loads the active formula's materials and selects the entry at _idkalaof_list as
     * _activemterial. Each case is one step, and setting state chooses the next step. Returning
     * after a Sleep or WaitFor hands control back until resume is called again with the result.
     * catchState names the step that handles an exception, and 0 means the exception is rethrown.
     */
    public static class ResumableSub_GetActiveFormula_Materials extends BA.ResumableSub {
        public ResumableSub_GetActiveFormula_Materials(mycode parent) {
            this.parent = parent;
        }

        mycode parent;
        SQL.ResultSetWrapper _cursor = null;
        _material_ _m = null;
        _material_ _material = null;
        int _res = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            Common.LogImpl("01966081", "---GetActiveFormula_Materials", 0);
                            Common.LogImpl("01966082", BA.NumberToString(_idkalaof_list), 0);
                            // The formula id comes from bpr.dat with a default of 1; a value like
                            // "3" parses to 3.0 and truncates to 3. A non-numeric value throws out
                            // of resume, because no catch state is set yet.
                            _idf = (int) (Double.parseDouble(_getsetting("bpr.dat", "formula", BA.NumberToString(1))));
                            _cursor = new SQL.ResultSetWrapper();
                            // Joins formula lines to materials on materials.row1 =
                            // formulaskala.idkala; the id is an int at this point, so the
                            // concatenated text is a plain number.
                            _cursor = main._sql1.ExecQuery("select * from formulaskala,materials WHERE materials.row1 = formulaskala.idkala AND idf="
                                    + BA.NumberToString(_idf));
                            break;
                        case 1:
                            this.state = 6;
                            // Initialize is needed once before Clear; later loads only clear,
                            // which drops the material objects of the previous load from the list.
                            if (!_kalalist_formul.IsInitialized()) {
                                this.state = 3;
                            }
                            break;
                        case 3:
                            this.state = 6;
                            _kalalist_formul.Initialize();
                            break;
                        case 6:
                            this.state = 7;
                            _kalalist_formul.Clear();
                            break;
                        case 7:
                            this.state = 10;
                            if (_cursor.NextRow()) {
                                this.state = 9;
                            }
                            break;
                        case 9:
                            this.state = 7;
                            // A new object is built for each row, so an _activemterial from an
                            // earlier load keeps pointing at its old object.
                            _m = new _material_();
                            // _isint turns "null" or unparsable text into 0, and numeric ids pass
                            // through a double before being written back as text.
                            _m.id = BA.NumberToString(_isint(_cursor.GetString("id")));
                            _m.idf = BA.NumberToString(_isint(_cursor.GetString("idf")));
                            _m.row1 = BA.NumberToString(_isint(_cursor.GetString("row1")));
                            _m.materialName = _isnull(_cursor.GetString("materialName"));
                            _m.code = _isnull(_cursor.GetString("code"));
                            _m.repeat = (int) (_isint(_cursor.GetString("repeat")));
                            // Scales the stored target by main._darsad percent: a target of 500
                            // with _darsad 80 gives 500 × 0.8 = 400.
                            _m.target = _isint(_cursor.GetString("target")) * (main._darsad / 100.0);
                            _m.telorance = _isint(_cursor.GetString("telorance"));
                            _m.slepTim = _isint(_cursor.GetString("TimeStop"));
                            _m.enable = (int) (_isint(_cursor.GetString("enable")));
                            Common.LogImpl("01966104", BA.NumberToString(_m.repeat) + "-" + _m.materialName, 0);
                            _kalalist_formul.Add(_m);
                            break;
                        case 10:
                            this.state = 33;
                            // From here to the end of the selection, exceptions go to step 32
                            // instead of escaping from resume.
                            this.catchState = 32;
                            this.state = 12;
                            break;
                        case 12:
                            this.state = 13;
                            this.catchState = 32;
                            break;
                        case 13:
                            this.state = 16;
                            // With no materials, the run ends after the pause below, so _material
                            // and _activemterial keep whatever they held before.
                            if (_kalalist_formul.getSize() == 0) {
                                this.state = 15;
                            }
                            break;
                        case 15:
                            this.state = 16;
                            main._setbazer(1000);
                            Common.Sleep(ba, this, 5000);
                            this.state = 40;
                            return;
                        case 40:
                            // no materials: the sub ends after the pause
                            this.state = 16;
                            return;
                        case 16:
                            this.state = 19;
                            // Index 0 means a new batch, so the batch header is printed before the
                            // first material. After a wrap, step 29 resets the index to 0 without
                            // passing here again in this run.
                            if (_idkalaof_list == 0) {
                                this.state = 18;
                            }
                            break;
                        case 18:
                            this.state = 19;
                            printermdl._printbach();
                            break;
                        case 19:
                            this.state = 30;
                            // A valid index picks that material; an index at or past the size
                            // means every material has been handled, for example size 3 with index
                            // 3.
                            if (_idkalaof_list < _kalalist_formul.getSize()) {
                                this.state = 21;
                            } else {
                                this.state = 23;
                            }
                            break;
                        case 21:
                            this.state = 30;
                            _material = (_material_) (_kalalist_formul.Get(_idkalaof_list));
                            break;
                        case 23:
                            this.state = 24;
                            break;
                        case 24:
                            this.state = 29;
                            // The flag chooses between printing the batch total with a page feed
                            // and showing a prompt on the display.
                            if (_alldisable) {
                                this.state = 26;
                            } else {
                                this.state = 28;
                            }
                            break;
                        case 26:
                            this.state = 29;
                            printermdl._printsum();
                            printermdl._feedpage();
                            break;
                        case 28:
                            this.state = 29;
                            main._show2lcd = "Enable material1";
                            break;
                        case 29:
                            // end of the list: start over from the first material
                            this.state = 30;
                            _idkalaof_list = 0;
                            _sum = 0.0;
                            // Waits for the complete event of main._setbazer and then 400 ms
                            // before taking entry 0 again; the list cannot be empty here, because
                            // the empty case has already ended the run.
                            Common.WaitFor("complete", ba, this, main._setbazer(100));
                            this.state = 41;
                            return;
                        case 41:
                            this.state = 30;
                            _res = (Integer) result[0];
                            Common.Sleep(ba, this, 400);
                            this.state = 42;
                            return;
                        case 42:
                            this.state = 30;
                            _material = (_material_) (_kalalist_formul.Get(_idkalaof_list));
                            break;
                        case 30:
                            this.state = 33;
                            break;
                        case 32:
                            // Handler: clearing catchState first means a failure inside this
                            // handler is rethrown instead of looping back here. It beeps through
                            // WaitFor, then step 33 continues with whatever _material already
                            // holds.
                            this.state = 33;
                            this.catchState = 0;
                            Common.WaitFor("complete", ba, this, main._setbazer(100));
                            this.state = 43;
                            return;
                        case 43:
                            this.state = 33;
                            _res = (Integer) result[0];
                            main._setbazer(100);
                            break;
                        case 33:
                            this.state = 34;
                            // Steps 33 onward run on every path that reaches the end of the try
                            // block, including after a handled exception.
                            this.catchState = 0;
                            Common.LogImpl("01966140",
                                    BA.NumberToString(_material.target) + "-------------" + _material.materialName, 0);
                            // The chosen list entry itself becomes active, then receives the
                            // current operator and shift and a date and time stamp.
                            _activemterial = _material;
                            _getactiveopratorandshift();
                            _activemterial.Date1 = DateTime.Date(DateTime.getNow());
                            _activemterial.time1 = DateTime.Time(DateTime.getNow());
                            break;
                        case 34:
                            this.state = 39;
                            // Any non-zero enable counts as enabled and leaves the material active
                            // for weighing.
                            if (_material.enable == 0) {
                                this.state = 36;
                            } else {
                                this.state = 38;
                            }
                            break;
                        case 36:
                            // skipped material: count its target and move on to the next one
                            this.state = 39;
                            _sum = _sum + _activemterial.target;
                            _idkalaof_list++;
                            // Starts a new run from step 0, which reloads the list and selects the
                            // next entry, while this run finishes at step 39; a series of disabled
                            // materials is walked through by chained runs, and if the last entries
                            // are all disabled the new run reaches the end-of-list branch.
                            _getactiveformula_materials();
                            break;
                        case 38:
                            this.state = 39;
                            _alldisable = true;
                            break;
                        case 39:
                            this.state = -1;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With no handler step, the exception propagates out of resume; otherwise the
                    // step recorded in catchState runs next and the exception is kept as the last
                    // exception.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Same load and selection as _getactiveformula_materials but without the batch header print or
     * the date and time stamp; StartApp and the zero tick use this one.
     */
    public static void _getactiveformula_materials1() throws Exception {
        ResumableSub_GetActiveFormula_Materials1 rsub = new ResumableSub_GetActiveFormula_Materials1(null);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_GetActiveFormula_Materials1 extends BA.ResumableSub {
        public ResumableSub_GetActiveFormula_Materials1(mycode parent) {
            this.parent = parent;
        }

        mycode parent;
        SQL.ResultSetWrapper _cursor = null;
        _material_ _m = null;
        _material_ _material = null;
        int _res = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            Common.LogImpl("02031617", "GetActiveFormula_Materials", 0);
                            Common.LogImpl("02031618", BA.NumberToString(_idkalaof_list), 0);
                            // The same bpr.dat formula key and default of 1 as the other loader,
                            // so both load the same formula.
                            _idf = (int) (Double.parseDouble(_getsetting("bpr.dat", "formula", BA.NumberToString(1))));
                            _cursor = new SQL.ResultSetWrapper();
                            _cursor = main._sql1.ExecQuery("select * from formulaskala,materials WHERE materials.row1 = formulaskala.idkala AND idf="
                                    + BA.NumberToString(_idf));
                            break;
                        case 1:
                            this.state = 6;
                            // Initialize runs only on the first load; every later load just clears
                            // the list.
                            if (!_kalalist_formul.IsInitialized()) {
                                this.state = 3;
                            }
                            break;
                        case 3:
                            this.state = 6;
                            _kalalist_formul.Initialize();
                            break;
                        case 6:
                            this.state = 7;
                            _kalalist_formul.Clear();
                            break;
                        case 7:
                            this.state = 10;
                            if (_cursor.NextRow()) {
                                this.state = 9;
                            }
                            break;
                        case 9:
                            this.state = 7;
                            _m = new _material_();
                            _m.id = BA.NumberToString(_isint(_cursor.GetString("id")));
                            _m.idf = BA.NumberToString(_isint(_cursor.GetString("idf")));
                            _m.row1 = BA.NumberToString(_isint(_cursor.GetString("row1")));
                            _m.materialName = _isnull(_cursor.GetString("materialName"));
                            _m.code = _isnull(_cursor.GetString("code"));
                            _m.repeat = (int) (_isint(_cursor.GetString("repeat")));
                            // The same percentage scaling of the target by main._darsad as the
                            // other loader.
                            _m.target = _isint(_cursor.GetString("target")) * (main._darsad / 100.0);
                            _m.telorance = _isint(_cursor.GetString("telorance"));
                            _m.slepTim = _isint(_cursor.GetString("TimeStop"));
                            _m.enable = (int) (_isint(_cursor.GetString("enable")));
                            Common.LogImpl("02031640", BA.NumberToString(_m.repeat) + "-" + _m.materialName, 0);
                            _kalalist_formul.Add(_m);
                            break;
                        case 10:
                            this.state = 30;
                            // As in the other loader, exceptions from here to step 30 go to step
                            // 29, which beeps and continues with whatever _material holds.
                            this.catchState = 29;
                            this.state = 12;
                            break;
                        case 12:
                            this.state = 13;
                            this.catchState = 29;
                            break;
                        case 13:
                            this.state = 16;
                            if (_kalalist_formul.getSize() == 0) {
                                this.state = 15;
                            }
                            break;
                        case 15:
                            this.state = 16;
                            main._setbazer(1000);
                            Common.Sleep(ba, this, 5000);
                            this.state = 37;
                            return;
                        case 37:
                            // no materials: the sub ends after the pause
                            this.state = 16;
                            return;
                        case 16:
                            this.state = 27;
                            // Without the batch header step, index 0 goes straight to selection
                            // here.
                            if (_idkalaof_list < _kalalist_formul.getSize()) {
                                this.state = 18;
                            } else {
                                this.state = 20;
                            }
                            break;
                        case 18:
                            this.state = 27;
                            _material = (_material_) (_kalalist_formul.Get(_idkalaof_list));
                            break;
                        case 20:
                            this.state = 21;
                            break;
                        case 21:
                            this.state = 26;
                            if (_alldisable) {
                                this.state = 23;
                            } else {
                                this.state = 25;
                            }
                            break;
                        case 23:
                            this.state = 26;
                            printermdl._printsum();
                            printermdl._feedpage();
                            break;
                        case 25:
                            this.state = 26;
                            main._show2lcd = "Enable material1";
                            break;
                        case 26:
                            // end of the list: start over from the first material
                            this.state = 27;
                            _idkalaof_list = 0;
                            _sum = 0.0;
                            Common.WaitFor("complete", ba, this, main._setbazer(100));
                            this.state = 38;
                            return;
                        case 38:
                            this.state = 27;
                            _res = (Integer) result[0];
                            Common.Sleep(ba, this, 400);
                            this.state = 39;
                            return;
                        case 39:
                            this.state = 27;
                            // After the wrap, the index is 0 and the list is known to be
                            // non-empty, so this picks the first material.
                            _material = (_material_) (_kalalist_formul.Get(_idkalaof_list));
                            break;
                        case 27:
                            this.state = 30;
                            break;
                        case 29:
                            this.state = 30;
                            this.catchState = 0;
                            Common.WaitFor("complete", ba, this, main._setbazer(100));
                            this.state = 40;
                            return;
                        case 40:
                            this.state = 30;
                            _res = (Integer) result[0];
                            main._setbazer(100);
                            break;
                        case 30:
                            this.state = 31;
                            this.catchState = 0;
                            Common.LogImpl("02031673", "-------------" + _material.materialName, 0);
                            _activemterial = _material;
                            _getactiveopratorandshift();
                            break;
                        case 31:
                            this.state = 36;
                            if (_material.enable == 0) {
                                this.state = 33;
                            } else {
                                this.state = 35;
                            }
                            break;
                        case 33:
                            // skipped material: count its target and move on to the next one
                            this.state = 36;
                            _sum = _sum + _activemterial.target;
                            _idkalaof_list++;
                            // A disabled entry hands over to _getactiveformula_materials, not to
                            // this variant, so the batch header step and the timestamping apply to
                            // the next material.
                            _getactiveformula_materials();
                            break;
                        case 35:
                            this.state = 36;
                            _alldisable = true;
                            break;
                        case 36:
                            this.state = -1;
                            break;
                        default:
                            break;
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

    /**
     * For each active operator row, with the last one winning, saves shift and operator name to
     * bpr.dat and copies them onto _activemterial; the shift is then read back from bpr.dat with a
     * default of A. Errors, such as a null _activemterial, are logged and swallowed, and the
     * result is always an empty string.
     */
    public static String _getactiveopratorandshift() throws Exception {
        SQL.ResultSetWrapper _cursor = null;
        Common.LogImpl("02097153", "GetActiveOprator...", 0);
        try {
            _cursor = new SQL.ResultSetWrapper();
            _cursor = main._sql1.ExecQuery("SELECT * FROM oprators WHERE Active=1");
            while (_cursor.NextRow()) {
                // GetString2 reads columns 1 and 2 by index, only for this log line.
                Common.LogImpl("02097158", _cursor.GetString2(1) + "-" + _cursor.GetString2(2), 0);
                _setsetting("bpr.dat", "shift", _cursor.GetString("shift"));
                _setsetting("bpr.dat", "opratorname", _cursor.GetString("opratorname"));
                _activemterial.operatorName = _cursor.GetString("opratorname");
                _activemterial.shift = _cursor.GetString("shift");
                _activemterial.shift = _getsetting("bpr.dat", "shift", "A");
            }
        } catch (Exception e17) {
            ba.setLastException(e17);
            Common.LogImpl("02097168", "GetActiveOprator error" + Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    /**
     * Reads the whole map file on each call; a missing file or key returns _default, so
     * _getsetting("bpr.dat", "shift", "A") gives A until a shift has been saved. Stored values
     * come back as text.
     */
    public static String _getsetting(String _filename, String _key, String _default) throws Exception {
        Map _data = null;
        _data = new Map();
        _data.Initialize();
        if (File.Exists(File.getDirApp(), _filename)) {
            _data = File.ReadMap(File.getDirApp(), _filename);
            if (_data.ContainsKey(_key)) {
                return BA.ObjectToString(_data.Get(_key));
            } else {
                return _default;
            }
        } else {
            return _default;
        }
    }

    /**
     * Text that parses as a double is returned as that number; "null", a null string and
     * unparsable text give 0, the last two through the catch, so "12.5" gives 12.5 and "abc" gives
     * 0.
     */
    public static double _isint(String _str) throws Exception {
        try {
            if ((_str).equals("null")) {
                return 0;
            }
            return Double.parseDouble(_str);
        } catch (Exception e8) {
            ba.setLastException(e8);
            return 0;
        }
    }

    /**
     * Turns the literal text "null" into an empty string and returns any other text unchanged.
     */
    public static String _isnull(String _str) throws Exception {
        if ((_str).equals("null")) {
            return "";
        }
        return _str;
    }

    /**
     * Appends one line to logs.txt in the app folder and echoes it to the log; the file is opened
     * in append mode and closed on each call, so earlier lines are kept. The prefix uses the
     * current global DateTime formats, which StartApp sets to yyyy/MM/dd and HH:mm:ss.
     */
    public static String _newlog(String _str) throws Exception {
        String _xlog = "";
        File.OutputStreamWrapper _out = null;
        _xlog = DateTime.Date(DateTime.getNow()) + "-" + DateTime.Time(DateTime.getNow()) + " -> " + _str + "\n";
        Common.LogImpl("01638402", _xlog, 0);
        _out = new File.OutputStreamWrapper();
        _out = File.OpenOutput(File.getDirApp(), "logs.txt", true);
        // Encoded as UTF-8, so non-Latin text such as material names keeps its characters in the
        // file.
        byte[] _bytes = _xlog.getBytes("UTF8");
        _out.WriteBytes(_bytes, 0, _bytes.length);
        _out.Close();
        return "";
    }

    /**
     * Sets the working defaults. The list and both timers are created here, but the timers get
     * their events and interval only in StartApp, so this must run before StartApp or any material
     * load touches them.
     */
    public static String _process_globals() throws Exception {
        _formuaid = 1;
        _formulaname = "";
        _formulacount = BA.NumberToString(1);
        _pweight = "-";
        _activemterial = new _material_();
        _lastweight = 1.0;
        _waitcounter = 0;
        // checks the weight for the active material
        _tmrcheckweight = new Timer();
        // checks that the scale went back to zero
        _tmrcheckzero = new Timer();
        _repeatcnt = 1;
        _idkalaof_list = 0;
        _idf = 0;
        _kalalist_formul = new List();
        _sum = 0.0;
        _alldisable = false;
        _checkzero = true;
        return "";
    }

    /**
     * Rewrites the file only when the key exists; a missing file or key changes nothing, and the
     * result is always an empty string.
     */
    public static String _removesetting(String _filename, String _key) throws Exception {
        Map _data = null;
        _data = new Map();
        _data.Initialize();
        if (File.Exists(File.getDirApp(), _filename)) {
            _data = File.ReadMap(File.getDirApp(), _filename);
            if (_data.ContainsKey(_key)) {
                _data.Remove(_key);
                File.WriteMap(File.getDirApp(), _filename, _data);
                return "";
            }
            return "";
        }
        return "";
    }

    /**
     * Records one finished fill: refreshes operator and shift on _activemterial, adds the scale
     * reading to _sum, prints the material with the _pweight text, triggers the external printer
     * and inserts the report row. The weight tick calls it after formatting _pweight.
     */
    public static String _send2printer() throws Exception {
        _getactiveopratorandshift();
        _sum = _sum + checkweightmdl._weight;
        printermdl._printmaterial(_pweight);
        externalprinter._print(false);
        _setreport();
        return "";
    }

    /**
     * Makes formula _id the active one and restarts the whole cycle through StartApp.
     */
    public static void _set_formula(String _id) throws Exception {
        ResumableSub_Set_Formula rsub = new ResumableSub_Set_Formula(null, _id);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_Set_Formula extends BA.ResumableSub {
        public ResumableSub_Set_Formula(mycode parent, String _id) {
            this.parent = parent;
            this._id = _id;
        }

        mycode parent;
        String _id;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        // Every row is cleared first, so after the second update only rows
                        // matching _id are active; the id is bound as a parameter.
                        main._sql1.ExecNonQuery("UPDATE `formulaslist` SET `active`=0");
                        // Pauses 100 ms between the two updates; the second update runs when the
                        // framework resumes this run at step 1.
                        Common.Sleep(ba, this, 100);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        main._sql1.ExecNonQuery2("UPDATE `formulaslist` SET `active`=1 WHERE idf=?",
                                Common.ArrayToList(new Object[] {_id}));
                        // _formuaid still holds the previous formula here; _get_formula inside
                        // StartApp reloads it from the table.
                        Common.LogImpl("01835012", "formuaID=" + BA.NumberToString(_formuaid), 0);
                        _startapp();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Stamps the active material with the current date and time and inserts one report row from
     * it; database errors are logged and not rethrown. The weight column takes _lastweight and the
     * target column the scaled target.
     */
    public static String _setreport() throws Exception {
        Common.LogImpl("02228225", "SetReport...", 0);
        // setDateFormat is global, so every later Date call anywhere uses this format as well.
        DateTime.setDateFormat("yyyy/MM/dd");
        _activemterial.Date1 = DateTime.Date(DateTime.getNow());
        _activemterial.time1 = DateTime.Time(DateTime.getNow());
        _material_ _m = _activemterial;
        try {
            main._sql1.ExecNonQuery2("INSERT INTO report (row,materialName,materialcode,weight,target,operaor,shiftdate,time1,formulaid,shift) VALUES (?,?,?,?,?,?,?,?,?,?)",
                    Common.ArrayToList(new Object[] {_m.row1, _m.materialName, _m.code, _lastweight, _m.target,
                            _m.operatorName, _m.Date1, _m.time1, _m.idf, _m.shift}));
        } catch (Exception e9) {
            ba.setLastException(e9);
            Common.LogImpl("02228235", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    /**
     * Read-modify-write of the whole map file: existing keys are kept, _key is added or replaced,
     * and the file is created when it is missing.
     */
    public static String _setsetting(String _filename, String _key, String _value) throws Exception {
        Map _data = null;
        _data = new Map();
        _data.Initialize();
        if (File.Exists(File.getDirApp(), _filename)) {
            _data = File.ReadMap(File.getDirApp(), _filename);
        }
        _data.Put(_key, _value);
        File.WriteMap(File.getDirApp(), _filename, _data);
        return "";
    }

    /**
     * Full restart of the cycle; Set_Formula also calls it after switching the active formula.
     */
    public static void _startapp() throws Exception {
        ResumableSub_StartApp rsub = new ResumableSub_StartApp(null);
        rsub.resume(ba, null);
    }

    /**
     * Errors in steps 3 to 13 are logged by step 11 and end the run, so a failure before step 13
     * leaves the zero timer off.
     */
    public static class ResumableSub_StartApp extends BA.ResumableSub {
        public ResumableSub_StartApp(mycode parent) {
            this.parent = parent;
        }

        mycode parent;
        int _res = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            break;
                        case 1:
                            this.state = 12;
                            this.catchState = 11;
                            this.state = 3;
                            break;
                        case 3:
                            this.state = 4;
                            this.catchState = 11;
                            // Both timers get a 200 ms interval and event names that route their
                            // ticks to _tmrcheckweight_tick and _tmrcheckzero_tick; they stay
                            // disabled until setup finishes.
                            _tmrcheckweight.Initialize(ba, "tmrCheckWeight", 200L);
                            _tmrcheckzero.Initialize(ba, "tmrCheckZero", 200L);
                            _tmrcheckweight.setEnabled(false);
                            _tmrcheckzero.setEnabled(false);
                            // Fixes the global date and time formats for every later Date and Time
                            // call, including report rows and log lines.
                            DateTime.setDateFormat("yyyy/MM/dd");
                            DateTime.setTimeFormat("HH:mm:ss");
                            break;
                        case 4:
                            this.state = 9;
                            // On first run, the bundled db.db is copied from the assets into the
                            // app folder; an existing copy is never overwritten.
                            if (!File.Exists(File.getDirApp(), "db.db")) {
                                this.state = 6;
                            } else {
                                this.state = 8;
                            }
                            break;
                        case 6:
                            this.state = 9;
                            Common.LogImpl("02359308", "Copy db to appdir", 0);
                            File.Copy(File.getDirAssets(), "db.db", File.getDirApp(), "db.db");
                            break;
                        case 8:
                            this.state = 9;
                            Common.LogImpl("02359311", File.getDirApp(), 0);
                            break;
                        case 9:
                            this.state = 12;
                            // Order matters: the formula id must be saved to bpr.dat before the
                            // material loader reads it, and the index and repeat count are reset
                            // so that loading selects the first material.
                            _get_formula();
                            _setsetting("bpr.dat", "idkalaoflist", "1");
                            _removesetting("bpr.dat", "matid");
                            _repeatcnt = 1;
                            _idkalaof_list = 0;
                            // This runs against the _activemterial left from before, ahead of the
                            // loader replacing it.
                            _getactiveopratorandshift();
                            _getactiveformula_materials1();
                            Common.WaitFor("complete", ba, this, main._setbazer(500));
                            this.state = 13;
                            return;
                        case 13:
                            this.state = 12;
                            _res = (Integer) result[0];
                            main._setbazer(100);
                            // The cycle begins by waiting for an empty scale; _alldisable is
                            // cleared after the first material load.
                            _tmrcheckzero.setEnabled(true);
                            _checkzero = true;
                            _alldisable = false;
                            break;
                        case 11:
                            this.state = 12;
                            this.catchState = 0;
                            Common.LogImpl("02359333", Common.LastException(ba).getMessage(), 0);
                            break;
                        case 12:
                            this.state = -1;
                            this.catchState = 0;
                            break;
                        default:
                            break;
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

    /**
     * Called on each tick while the timer is enabled; every tick starts a new resumable run.
     */
    public static void _tmrcheckweight_tick() throws Exception {
        ResumableSub_tmrCheckWeight_tick rsub = new ResumableSub_tmrCheckWeight_tick(null);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_tmrCheckWeight_tick extends BA.ResumableSub {
        public ResumableSub_tmrCheckWeight_tick(mycode parent) {
            this.parent = parent;
        }

        mycode parent;
        int _res = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 14;
                        // Nothing happens until _wait2weight reports a settled reading; otherwise
                        // the run ends at step 14.
                        if (_wait2weight()) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 9;
                        // Readings above main._selscallevel are shown in kilograms with three
                        // decimals and the rest in grams: 1250 gives 1.250 Kg, and 850 with a
                        // level of 1000 gives 850.000 gr.
                        if (checkweightmdl._weight > main._selscallevel) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        _pweight = Common.NumberFormat2(checkweightmdl._weight / 1000.0, 1, 3, 3, false) + " Kg";
                        break;
                    case 8:
                        this.state = 9;
                        _pweight = Common.NumberFormat2(checkweightmdl._weight, 1, 3, 3, false) + " gr";
                        break;
                    case 9:
                        this.state = 10;
                        // The timer is disabled before the waits below, so no second run starts
                        // while this one sleeps.
                        _tmrcheckweight.setEnabled(false);
                        // Reloads the list and reselects the entry at the current index, printing
                        // the batch header when the index is 0, before the fill is printed and
                        // recorded.
                        _getactiveformula_materials();
                        _send2printer();
                        Common.WaitFor("complete", ba, this, main._setbazer(1000));
                        this.state = 15;
                        return;
                    case 15:
                        this.state = 10;
                        _res = (Integer) result[0];
                        Common.Sleep(ba, this, 1100);
                        this.state = 16;
                        return;
                    case 16:
                        this.state = 10;
                        _repeatcnt++;
                        break;
                    case 10:
                        // all repeats of this material done: move to the next material
                        this.state = 13;
                        // With repeat 2, the first fill raises _repeatcnt to 2 and 2 < 2 is false,
                        // so the material stays; the second fill raises it to 3 and 2 < 3, so the
                        // index advances and the count returns to 1. A repeat of 0 or 1 advances
                        // after one fill.
                        if (_activemterial.repeat < _repeatcnt) {
                            this.state = 12;
                        }
                        break;
                    case 12:
                        this.state = 13;
                        _repeatcnt = 1;
                        _idkalaof_list++;
                        break;
                    case 13:
                        this.state = 14;
                        // The zero timer is re-armed after every fill, so the next fill starts
                        // only after the scale has been emptied.
                        _tmrcheckzero.setEnabled(true);
                        _checkzero = true;
                        break;
                    case 14:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Called on each tick while the timer is enabled; it waits for an empty scale before arming
     * the weight timer.
     */
    public static void _tmrcheckzero_tick() throws Exception {
        ResumableSub_tmrCheckZero_tick rsub = new ResumableSub_tmrCheckZero_tick(null);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_tmrCheckZero_tick extends BA.ResumableSub {
        public ResumableSub_tmrCheckZero_tick(mycode parent) {
            this.parent = parent;
        }

        mycode parent;
        int _res = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (_wait2zero()) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.LogImpl("02555906", "Set Zero ------- 0", 0);
                        // Disabling the timer first stops further zero ticks while this run waits
                        // on the beep and the 400 ms pause.
                        _tmrcheckzero.setEnabled(false);
                        _checkzero = false;
                        Common.WaitFor("complete", ba, this, main._setbazer(100));
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 4;
                        _res = (Integer) result[0];
                        main._setbazer(200);
                        // Reselects the material at the current index, which the weight tick may
                        // have advanced, before weighing is armed.
                        _getactiveformula_materials1();
                        Common.Sleep(ba, this, 400);
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 4;
                        // The first weight tick sees the empty scale, which is below target −
                        // tolerance whenever target exceeds tolerance, so the shared counter
                        // resets before counting starts.
                        _tmrcheckweight.setEnabled(true);
                        break;
                    case 4:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // True once the weight has stayed within target +/- tolerance for longer than slepTim ticks
    public static boolean _wait2weight() throws Exception {
        try {
            // For such targets the lower bound target − tolerance is 0 or less, so they are
            // refused: the display shows Low Weight and the counter is left as it is.
            if (_activemterial.target <= _activemterial.telorance) {
                main._show2lcd = "Low Weight";
                return false;
            }
            // With target 400, tolerance 5 and slepTim 3, readings from 395 to 405 are accepted;
            // the fourth in-window tick in a row makes the counter 4 > 3 and returns true, about
            // 800 ms at 200 ms per tick. One reading outside the window resets the count.
            if (checkweightmdl._weight >= _activemterial.target - _activemterial.telorance
                    && checkweightmdl._weight <= _activemterial.target + _activemterial.telorance) {
                _waitcounter++;
                Common.LogImpl("02293768", BA.NumberToString(_waitcounter), 0);
                // The counter is not reset on success; the zero wait resets it on its first
                // non-zero reading.
                if (_waitcounter > _activemterial.slepTim) {
                    return true;
                } else {
                    return false;
                }
            } else {
                _waitcounter = 0;
                return false;
            }
        } catch (Exception e16) {
            ba.setLastException(e16);
            Common.LogImpl("02293779", "e2>>" + Common.LastException(ba).getMessage(), 0);
            return false;
        }
    }

    // True once the scale has read zero for longer than slepTim ticks
    public static boolean _wait2zero() throws Exception {
        try {
            // Only an exact 0 counts, and any other reading, however small, restarts the count; it
            // uses the active material's slepTim, so slepTim 2 needs three zero ticks in a row.
            if (checkweightmdl._weight == 0) {
                _waitcounter++;
                if (_waitcounter > _activemterial.slepTim) {
                    return true;
                } else {
                    return false;
                }
            } else {
                _waitcounter = 0;
                return false;
            }
        } catch (Exception e10) {
            ba.setLastException(e10);
            Common.LogImpl("02424846", "e2>>" + Common.LastException(ba).getMessage(), 0);
            return false;
        }
    }
}
