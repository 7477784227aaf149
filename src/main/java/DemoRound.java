/*
 * Runs a computer-against-computer round as a state machine that update advances through the
 * shared state, timeRemaining and stepCounter fields. State 7 resets flippers, scoreboard, timer
 * display and ball. State 8 then counts down 1620, rolls a random shot at the current difficulty
 * and launches the ball. fire records the target, aims the right flipper and moves to state 10,
 * which counts down the flight, plays the result sound and returns to 7. startIdle instead parks
 * the round in state 25, where only the step counter cycles.
 */
import java.util.Random;

// CPU vs CPU round
public final class DemoRound extends Game {

	private Flipper leftFlipper, rightFlipper;
	private Ball ball;
	private Scoreboard scoreboard;
	private Timer timer;

	/**
	 * Half the launched ball's speed with integer division, so a speed of 901 gives 450.
	 */
	public int kickoffSpeed;

	private static Random random = new Random();
	private int stepCounter, timeRemaining;

	private byte targetShot;
	private Shot currentShot;

	private byte difficulty;
	private int tickCount;

	public DemoRound(Screen player, Screen cpu, Flipper right, Flipper left, Ball ball, Scoreboard score, Timer timer, Config config) {
		super("", player, cpu, false);
		this.rightFlipper = right;
		this.leftFlipper = left;
		this.ball = ball;
		this.scoreboard = score;
		this.timer = timer;
		this.currentShot = new Shot();
	}

	public final void start() {
		// The CPU's shot difficulty starts at 65. fire raises it in steps of 3 up to 80.
		difficulty = 65;

		running = true;
		state = 7;
	}

	public final void onTick(long delta) {}

	public final void setShot(int angle, byte spin, byte elevation) {}

	/**
	 * Only near moves. Targets 1, 2 and 3 cover x in (-950, -300), [-300, 300] and (300, 950),
	 * each with y below 650. A ball inside the zone draws near to it at ball.speed; otherwise near
	 * parks at the zone's fixed spot at speed 1. Any other target moves nothing.
	 */
	private void aimFlipper(int target, Flipper opposite, Flipper near) {
		int x = ball.x();
		int y = ball.y();
		int z = ball.z();
		boolean parked = false;

		// Flipper aim based on cam view
		switch (target) {

			case 1:

				if (x < -300 && x > -950 && y < 650) {
					near.moveTo(x, y, ball.speed);
				} else {
					near.moveTo(-700, 50, 1);
					parked = true;
				}
				break;

			case 2:

				if (x < -300 || x > 300 || y >= 650) {
					near.moveTo(0, 0, 1);
					parked = true;
				} else {
					near.moveTo(x, y, ball.speed);
				}
				break;

			case 3:

				if (x <= 300 || x >= 950 || y >= 650) {
					near.moveTo(700, 50, 1);
					parked = true;
				} else {
					near.moveTo(x, y, ball.speed);
				}
				break;
		}

		// clearOfFlippers goes false only when near parked while the ball, off z 1000, still lies
		// within x (-950, 950) and y below 650; e.g. target 2 with the ball at x 400, y 100, z 0.
		if (parked && z != 1000 && x > -950 && x < 950 && y < 650) ball.clearOfFlippers = false;
		else ball.clearOfFlippers = true;
	}

	public final void update(long delta) {

		long now = System.currentTimeMillis();

		if (running) {

			switch (state) {

				case 7:

					rightFlipper.lower();
					rightFlipper.setHold(3);
					leftFlipper.reset();


					scoreboard.reset();

					// Visual display turn.
					timer.schedule(0, 500, 100, 0, 0, 0);
					timer.setLimit(700);

					targetShot = 2;

					ball.reset();

					state = 8;
					timeRemaining = 1620;
					leftFlipper.flip();
					break;

				case 8:

					timeRemaining -= delta;

					if (timeRemaining <= 0) {
						currentShot = ShotRandomizer.rollShot(currentShot, difficulty);

						Audio.sounds.stop();
						if (Audio.enabled) Audio.sounds.play(1);
						ball.launch(currentShot.angle, currentShot.spin, currentShot.elevation);
						kickoffSpeed = ball.speed / 2;

						state = 9;
						timeRemaining = ball.speed;
						// Gives 15 to 17.
						stepCounter = random.nextInt(3) + 15;
						timer.stop();
						tickCount = 0;
					}
					break;

				case 10:

					timeRemaining -= delta;
					tickCount += 1;
					if (timeRemaining < 0) {
						Audio.sounds.stop();
						// Restarting at 4000 plays the save or goal sound once.
						timeRemaining = 4000;
						if (!screens[1].isHit(ball.x(), ball.y(), ball.z(), targetShot)) {
							screens[0].setEnabled(!screens[1].isHit(ball.x(), ball.y(), ball.z(), targetShot));
							if (Audio.enabled) Audio.sounds.play(0);
						} else if (Audio.enabled) Audio.sounds.play(3);
					}

					timer.start(stepCounter, now);
					if (!timer.expired) state = 7;

					break;

				case 25:

					timer.start(stepCounter, now);
					if (!timer.expired) {
						stepCounter += 3;
						if (stepCounter > 24) {
							// Steps of 3 wrap once past 24: from 9 the counter goes 12, 15, 18,
							// 21, 24, 27, then rerolls 9 to 11.
							stepCounter = random.nextInt(3) + 9;
						}
					}
					break;
			}
		}
	}

	public final void fire(byte target) {
		targetShot = target;
		screens[0].setTarget(this.targetShot);
		screens[0].aim(currentShot);
		aimFlipper(targetShot, leftFlipper, rightFlipper);
		scoreboard.update(ball.speed, ball.x(), ball.y(), ball.clearOfFlippers);
		leftFlipper.launch(screens[1].isHit(ball.x(), ball.y(), ball.z(), targetShot), random.nextInt(2), ball.speed - 100);
		state = 10;
		if (difficulty < 80) difficulty += 3;
	}

	public final void startIdle() {
		running = true;
		state = 25;
		timer.stop();
		scoreboard.clear();
		stepCounter = random.nextInt(3) + 9;
		rightFlipper.lower();
		leftFlipper.reset();
		ball.reset();
	}
}
