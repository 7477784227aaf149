// The ball: on the spot, or where a shot crossed the goal line.
public final class Ball {

	// The flight time of the last shot, in ms.
	public int speed;
	// Set by the rounds' aimFlipper, shown by the scoreboard.
	public boolean clearOfFlippers;

	private int x, y, z = 1000;

	// Puts the ball on the spot.
	public final void reset() {
		x = 0;
		y = 0;
		z = 1000;
	}

	/**
	 * Works out where the shot crosses the goal line: 40 sideways a degree (0 straight, 360 - a
	 * mirrors a), bent 3 a point of spin, and 6 up a point of elevation.
	 */
	public final void launch(int angle, byte spin, byte elevation) {
		x = (Math.floorMod(angle + 180, 360) - 180) * 40 + spin * 3;
		y = elevation * 6;
		z = 0;
		speed = 500 + Math.abs(elevation) * 4;
	}

	public final int x() {
		return x;
	}

	public final int y() {
		return y;
	}

	public final int z() {
		return z;
	}
}
