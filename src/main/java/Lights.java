// The lights: the state a renderer would draw.
public final class Lights {

	public int mode;
	public boolean lit, flashing;

	public final void clearAll() {
		lit = false;
	}

	public final void resetAll() {
		flashing = false;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	// One frame of a celebration.
	public final void flash() {
		flashing = true;
		lit = !lit;
	}
}
