package bpr.rmac.ir;

import static bpr.rmac.ir.Station.*;

/** The program in a process of its own, for the jobs that end it: main's start, then the named job. */
public class StationProcess {
	public static void main(String[] args) throws Exception {
		launch();
		// Without the setdate argument, main only starts the program and returns.
		if (args.length > 0 && args[0].equals("setdate")) {
			menu("Set Date");
			fx(() -> {
				act_setdate._year = 2030;
				act_setdate._month = 4;
				act_setdate._day = 9;
				act_setdate._hour = 7;
				act_setdate._minute = 5;
				return null;
			});
			tap(act_setdate._lblminplus);
			tap(act_setdate._frm1, "btnSelect");
		}
	}
}
