// The base of both rounds: the two sides, and whether and where a round is running.
public abstract class Game {

	// Shots a side in a round.
	private static final int SHOTS = 5;

	// {player, cpu}
	public final Screen[] screens;
	public boolean running;
	public int state;

	public Game(String name, Screen player, Screen cpu, boolean rainy) {
		screens = new Screen[] {player, cpu};
	}

	public abstract void start();

	public abstract void update(long delta);

	public abstract void onTick(long delta);

	public abstract void setShot(int angle, byte spin, byte elevation);

	public abstract void fire(byte target);

	/**
	 * True once no more points can change the result: both sides have taken their shots, or the
	 * side behind can't catch up with the shots it has left.
	 */
	public final boolean isOver() {
		Screen a = screens[0], b = screens[1];
		return a.shots >= SHOTS && b.shots >= SHOTS
				|| a.score + SHOTS - a.shots < b.score
				|| b.score + SHOTS - b.shots < a.score;
	}
}
