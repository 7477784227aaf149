import java.util.Random;

// The CPU keeper's read of a shot.
public final class ShotResolver {

	private static Random random = new Random();

	/**
	 * The zone 1..3 that the keeper dives to: the ball's own zone when a roll of 0..99 is below
	 * aimTarget, else one of the other two.
	 */
	public static final byte resolve(int x, int y, byte elevation, byte aimTarget) {
		byte zone = zone(x);
		if (random.nextInt(100) < aimTarget) return zone;
		return (byte) ((zone + random.nextInt(2)) % 3 + 1);
	}

	// The keeper's zone for a ball at x, as aimFlipper marks them: 1 left of -300, 3 right of 300.
	public static final byte zone(int x) {
		return (byte) (x < -300 ? 1 : x > 300 ? 3 : 2);
	}
}
