// A figure (right: the person's, left: the CPU's): the pose, place and hold a renderer would draw.
public final class Flipper {

	public String pose = "ready";
	public int x, y, time, hold;

	public final void lower() {
		pose = "lowered";
	}

	public final void reset() {
		pose = "ready";
		x = 0;
		y = 0;
	}

	// The run-up to a shot.
	public final void flip() {
		pose = "run-up";
	}

	public final void setHold(int hold) {
		this.hold = hold;
	}

	// The keeper's dive to x, y, taking time ms.
	public final void moveTo(int x, int y, int time) {
		pose = "dive";
		this.x = x;
		this.y = y;
		this.time = time;
	}

	// The reaction to a shot that scored (hit) or not, in one of its variants, for duration ms.
	public final void launch(boolean hit, int variant, int duration) {
		pose = (hit ? "cheer " : "dismay ") + variant;
		time = duration;
	}
}
