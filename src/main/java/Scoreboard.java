// The text board, the stand-in for the renderer: one line for each shot taken.
public final class Scoreboard {

	public String line = "";
	public int player;

	// clear is false when the ball beat a keeper that went to another zone.
	public final void update(int speed, int x, int y, boolean clear) {
		line = "Shot: x " + x + ", y " + y + ", " + speed + " ms" + (clear ? "" : ", keeper beaten");
		System.out.println(line);
	}

	public final void reset() {
		line = "";
	}

	public final void setPlayer(int player) {
		this.player = player;
	}

	public final void clear() {
		reset();
		player = 0;
	}
}
