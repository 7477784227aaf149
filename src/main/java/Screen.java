// One side of a round: its score and shots, its shooting strength and its keeper.
public final class Screen {

	public final String name;
	public int score, shots;
	// The strength handed to ShotRandomizer.rollShot.
	public final byte difficulty;
	// The keeper's chance, in percent, to read a shot (see ShotResolver).
	public final byte aimTarget;
	// The zone its keeper went to.
	public byte target;

	public Screen(String name, byte difficulty, byte aimTarget) {
		this.name = name;
		this.difficulty = difficulty;
		this.aimTarget = aimTarget;
	}

	// This side takes a shot.
	public final void aim(Shot shot) {
		shots++;
	}

	// The result of this side's last shot: true adds a point.
	public final void setEnabled(boolean hit) {
		if (hit) score++;
	}

	public final void setTarget(byte target) {
		this.target = target;
	}

	/**
	 * Whether a ball that ended at x, y, z beat a keeper in zone target: launched (z is not 1000),
	 * inside the goal (x between -950 and 950, y below 650) and outside that zone.
	 */
	public final boolean isHit(int x, int y, int z, byte target) {
		return z != 1000 && x > -950 && x < 950 && y < 650 && ShotResolver.zone(x) != target;
	}
}
