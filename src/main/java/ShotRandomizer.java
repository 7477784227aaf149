import java.util.Random;

// Randomizes the shots of a computer-controlled player.
public final class ShotRandomizer {

	private static Random random = new Random();

	/**
	 * Overwrites and returns the same Shot. A higher difficulty makes the strong branch (a roll of
	 * 1..120 at most difficulty) more likely. A difficulty of 0 or below never takes it.
	 */
	public static final Shot rollShot(Shot currentShot, byte difficulty) {
		currentShot.angle = rollAngle(difficulty);
		currentShot.spin = rollSpin(difficulty);
		currentShot.elevation = rollElevation(difficulty);
		return currentShot;
	}

	// Roll for elevation, angle and spin separately
	private static byte rollElevation(byte difficulty) {
		int elevationRoll, elevation = 0;

		elevationRoll = random.nextInt(120) + 1;

		if (difficulty >= elevationRoll) {
			// Here difficulty ≥ roll ≥ 1, so nextInt gets a positive bound. A difficulty of 80 gives
			// 66..92.
			elevation = 66 + random.nextInt(difficulty) / 3;
		} else {
			elevationRoll = random.nextInt(100) + 1;
			if (elevationRoll <= 10) elevation = 10;
			else elevation = random.nextInt(33) + 33;
		}
		return (byte) elevation;
	}

	private static int rollAngle(byte difficulty) {
		int angleRoll, angle = 0;

		angleRoll = random.nextInt(120) + 1;
		if (difficulty >= angleRoll) {

			angleRoll = random.nextInt(100) + 1;

			// This gives 19 or 20. The other strong result is 10..18, and the weak branch gives
			// 0..9.
			if (angleRoll <= 10) angle = random.nextInt(2) + 19;
			else angle = 18 - random.nextInt(9);
		} else {

			angle = random.nextInt(10);
		}

		// Launch to either left or right.
		switch (random.nextInt(2)) {

			case 1:
				// Mirrors to the other side, so 5 becomes 355 and 0 becomes 360.
				angle = 360 - angle;
				break;
		}

		return angle;
	}

	private static byte rollSpin(byte difficulty) {
		// These rolls only advance the generator; the spin itself is always random.
		if (difficulty >= random.nextInt(120) + 1) {
			if (random.nextInt(3) != 0) {
				random.nextInt(10);
			} else if (random.nextInt(100) <= 10) {
				random.nextInt(4);
			} else {
				random.nextInt(8);
			}
		}

		return (byte) (random.nextInt(30));
	}
}
