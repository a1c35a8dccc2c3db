// Plain stand-in for the Pi's GPIO (jPi4J): no pins on this machine, a pin keeps the state it is given.
package anywheresoftware.b4j.objects;

public class GpioControllerWrapper {
	public void Initialize() {
	}

	public static class GpioPinDigitalOutputWrapper {
		private boolean state;

		/**
		 * pinNumber is ignored here; jPi4J drives that physical pin.
		 */
		public void Initialize(int pinNumber, boolean initialState) {
			state = initialState;
		}

		public void setState(boolean state) {
			this.state = state;
		}

		public boolean getState() {
			return state;
		}
	}
}
