/*
 * Runs a player-against-computer round as a state machine: update advances timed states through
 * the shared state, timeRemaining and stepCounter fields, onTick handles the timer-tick
 * transitions, and setShot and fire push the round on from outside. The player's turn runs 0, 1,
 * 2, 3, then setShot's 4, 5 (launch) and 6 (flight), then 17 and 16 on a hit or straight to 16.
 * From 16 a rally loops through 26 and 27, or resetRound sets up the computer's turn 18, 7, 8,
 * after which fire leads to 10 and back to 1.
 */
import java.util.Random;

// Player vs CPU round
public final class PinballRound extends Game {

	private Flipper leftFlipper, rightFlipper;
	private Ball ball;
	private Scoreboard scoreboard;
	private Lights lights;
	private Timer timer;

	public int kickoffSpeed;

	private static Random random = new Random();
	private int stepCounter, timeRemaining;

	private byte targetShot;
	private Shot currentShot;

	public PinballRound(String name, Screen player, Screen cpu, Flipper right, Flipper left, Ball ball, Scoreboard score, Timer timer, Lights lights, boolean rainy) {
		super(name, player, cpu, rainy);
		this.rightFlipper = right;
		this.leftFlipper = left;
		this.ball = ball;
		this.scoreboard = score;
		this.timer = timer;
		this.lights = lights;
		this.currentShot = new Shot();
	}

	public final void start() {
		Audio.sounds.stop();
		if (Audio.enabled) Audio.sounds.play(0);
		running = true;
		state = 0;
		timer.stop();
		timer.start(0, System.currentTimeMillis());
	}

	/**
	 * Same zones as the demo round: targets 1, 2 and 3 take x in (-950, -300), [-300, 300] and
	 * (300, 950) with y below 650. Outside its zone near parks at speed 1, and clearOfFlippers
	 * goes false while the ball is still within x (-950, 950), y below 650 and off z 1000.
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

		if (parked && z != 1000 && x > -950 && x < 950 && y < 650) ball.clearOfFlippers = false;
		else ball.clearOfFlippers = true;
	}

	/**
	 * Ends the round with state 14 and running false once isOver holds. Otherwise it sets state
	 * 18, whose next tick starts the computer's 1000 countdown in state 7, with flippers,
	 * scoreboard, ball and lights reset and target 2 as default.
	 */
	private void resetRound(long delta) {
		timer.stop();
		if (isOver()) {
			running = false;
			state = 14;
		} else {
			state = 18;
			rightFlipper.lower();
			rightFlipper.setHold(3);
			leftFlipper.reset();
			leftFlipper.setHold(0);
			scoreboard.reset();
			scoreboard.setPlayer(0);

			timer.schedule(0, 500, 100, 0, 0, 0);
			timer.setLimit(700);

			timeRemaining = 1000;
			targetShot = 2;

			ball.reset();
			lights.clearAll();
			lights.resetAll();
			lights.setMode(0);
		}
	}

	/**
	 * Callers set stepCounter to 18..24 first; the rally restarts with a fresh 1620 countdown and
	 * the right flipper flipping.
	 */
	private void startRally() {
		state = 26;

		lights.clearAll();
		lights.resetAll();
		lights.setMode(0);

		timer.stop();
		timer.start(stepCounter, System.currentTimeMillis());

		rightFlipper.reset();
		leftFlipper.lower();

		ball.reset();
		timer.start(stepCounter, System.currentTimeMillis());
		timeRemaining = 1620;
		rightFlipper.flip();
	}

	public final void update(long delta) {

		long now = System.currentTimeMillis();

		// No more points.
		if (isOver() && (state == 7 || state == 1)) {
			running = false;
		}

		if (running) {

			switch (state) {

				// Start - display turn.
				case 0:

					stepCounter = random.nextInt(3);

					rightFlipper.reset();
					leftFlipper.lower();
					leftFlipper.setHold(3);
					ball.reset();

					// Visual display turn.
					timer.start(0, now);
					// Leaves the step at 3 to 5 for case 2.
					stepCounter += 3;

					if (!timer.expired) {
						state = 1;
						rightFlipper.setHold(random.nextInt(2) + 16);
					}
					break;

				case 2:

					timer.start(stepCounter, now);

					if (!timer.expired) {
						state = 3;
						stepCounter = random.nextInt(3) + 6;
					}
					break;

				case 4:

					if (!timer.expired) {
						state = 5;
						timeRemaining = 1620;
						rightFlipper.flip();
					}
					break;

				case 5:

					// Player is firing!
					timeRemaining -= delta;
					timer.start(stepCounter + 3, now);

					if (timeRemaining <= 0) {
						Audio.sounds.stop();
						if (Audio.enabled) Audio.sounds.play(1);

						ball.launch(currentShot.angle, currentShot.spin, currentShot.elevation);
						screens[0].aim(currentShot);

						state = 6;
						// The target comes from where the launched ball lies, the shot's elevation
						// and screen 1's aimTarget. The left flipper is then the one aimed.
						targetShot = ShotResolver.resolve(ball.x(), ball.y(), currentShot.elevation, screens[1].aimTarget);
						screens[1].setTarget(targetShot);

						aimFlipper(targetShot, rightFlipper, leftFlipper);

						scoreboard.update(ball.speed, ball.x(), ball.y(), ball.clearOfFlippers);
						timeRemaining = ball.speed;
					}
					break;

				// Shooting upto the opponent, but not waiting for result yet.
				case 6:

					timer.start(stepCounter + 3, now);
					timeRemaining -= delta;

					if (timeRemaining < 0) {
						// Restarting at 4000 means the result sound can replay only after another
						// 4000 of delta.
						timeRemaining = 4000;
						Audio.sounds.stop();

						if (screens[0].isHit(ball.x(), ball.y(), ball.z(), targetShot)) {
							if (Audio.enabled) Audio.sounds.play(0);
						} else {
							if (Audio.enabled) Audio.sounds.play(3);
						}
					}

					// On a hit the right flipper launches with 2200 and state 17 runs a 2000
					// countdown. On a miss it launches with 200 and the round goes straight to 16.
					if (!timer.expired) {
						boolean hit = screens[0].isHit(ball.x(), ball.y(), ball.z(), targetShot);
						if (hit) {
							state = 17;
							timeRemaining = 2000;
							rightFlipper.launch(true, random.nextInt(2), 2200);
						} else {
							rightFlipper.launch(false, random.nextInt(2), 200);
							state = 16;
						}
					}
					break;

				case 17:

					timer.schedule(0, 2000, 2000, 0, 2048, 0);

					timeRemaining -= delta;
					// Starting from 2000, lights flash on every update once the first 400 has
					// passed.
					if (timeRemaining <= 1600) {
						lights.flash();
					}
					if (timeRemaining <= 0) {
						boolean hit = screens[1].isHit(ball.x(), ball.y(), ball.z(), targetShot);
						screens[0].setEnabled(hit);
						state = 16;
					}
					break;

				case 16:

					timer.start(stepCounter + 6, now);

					if (!timer.expired) {
						// Only a shot with elevation over 93 that screen 0 counts as a hit starts
						// a rally, with a step of 18 to 24; anything else goes through resetRound.
						if (currentShot.elevation > 93 && screens[0].isHit(ball.x(), ball.y(), ball.z(), targetShot)) {
							stepCounter = random.nextInt(7) + 18;
							startRally();
						} else resetRound(now);
					}
					break;

				case 10:

					timer.start(stepCounter, now);
					timeRemaining -= delta;
					if (timeRemaining < 0) {
						Audio.sounds.stop();
						timeRemaining = 4000;

						if (!screens[1].isHit(ball.x(), ball.y(), ball.z(), targetShot)) {
							if (Audio.enabled) Audio.sounds.play(0);
						} else {
							if (Audio.enabled) Audio.sounds.play(3);
						}
					}

					if (!timer.expired) {
						screens[1].aim(currentShot);
						screens[1].setEnabled(screens[1].isHit(ball.x(), ball.y(), ball.z(), targetShot));

						stepCounter = random.nextInt(3);
						state = 1;

						leftFlipper.lower();
						leftFlipper.setHold(3);
						rightFlipper.reset();

						ball.reset();
						scoreboard.reset();

						if (!isOver()) {
							// stepCounter is 0 to 2 here, so each value picks one timer schedule;
							// the += 3 below then gives 3 to 5, as case 0 does.
							switch (stepCounter) {
								case 0:
									timer.schedule(300, 1300, 4800, 300, 2200, 0);
									timer.setLimit(520);
									break;
								case 1:
									timer.schedule(400, 900, 4900, 220, 2200, 0);
									timer.setLimit(520);
									break;
								case 2:
									timer.schedule(-1400, 1600, 4900, 300, 1800, 0);
									timer.setLimit(520);
									break;
								default:
									break;
							}
						}
						stepCounter += 3;
					}
					break;

				// Countdown to the opponent's shot.
				case 7:

					timeRemaining -= delta;

					if (timeRemaining <= 0) {

						state = 8;
						timeRemaining = 1620;
						leftFlipper.flip();
					}
					break;

				case 8:

					timeRemaining -= delta;

					if (timeRemaining <= 0) {
						// The computer's shot uses screen 1's difficulty and overwrites
						// currentShot in place.
						currentShot = ShotRandomizer.rollShot(currentShot, screens[1].difficulty);
						ball.launch(currentShot.angle, currentShot.spin, currentShot.elevation);

						Audio.sounds.stop();
						if (Audio.enabled) Audio.sounds.play(1);
						kickoffSpeed = ball.speed / 2;

						state = 9;
						timeRemaining = ball.speed;
						stepCounter = random.nextInt(3) + 15;
					}
					break;

				case 26:
					timeRemaining -= delta;
					timer.start(stepCounter, now);
					if (timeRemaining < 0) {
						ball.launch(currentShot.angle, currentShot.spin, currentShot.elevation);

						aimFlipper(targetShot, rightFlipper, leftFlipper);
						scoreboard.update(ball.speed, ball.x(), ball.y(), ball.clearOfFlippers);
						timeRemaining = ball.speed + 2000;

						state = 27;
					}
					break;

				case 27:

					timer.start(stepCounter, now);

					timeRemaining -= delta;
					if (timeRemaining < 0) {
						// Each rally step raises the step by 1 and wraps past 24 to 18, so 24
						// becomes 18.
						stepCounter += 1;
						if (stepCounter > 24) {
							stepCounter = 18;
						}
						startRally();
					}
					break;
			}
		}
	}

	/**
	 * Stores the player's shot and jumps to state 4, which waits for the timer before state 5's
	 * 1620 countdown.
	 */
	public final void setShot(int angle, byte spin, byte elevation) {
		currentShot.spin = spin;
		currentShot.angle = angle;
		currentShot.elevation = elevation;
		state = 4;
	}

	/**
	 * Aims the right flipper as near, then launches the left one with screen 1's hit result and
	 * ball.speed minus 100.
	 */
	public final void fire(byte target) {
		targetShot = target;
		screens[0].setTarget(this.targetShot);
		aimFlipper(targetShot, leftFlipper, rightFlipper);
		scoreboard.update(ball.speed, ball.x(), ball.y(), ball.clearOfFlippers);
		leftFlipper.launch(screens[1].isHit(ball.x(), ball.y(), ball.z(), targetShot), random.nextInt(2), ball.speed - 100);
		state = 10;
	}

	/**
	 * States 1 and 18 advance to 2 and 7 with sound 2. A tick during a rally ends it through
	 * resetRound, and state 16 makes the same rally-or-reset choice as update.
	 */
	public final void onTick(long delta) {

		if (state == 1) {
			state = 2;
			Audio.sounds.stop();
			if (Audio.enabled) Audio.sounds.play(2);
		}

		if (state == 18) {
			state = 7;
			Audio.sounds.stop();
			if (Audio.enabled) Audio.sounds.play(2);
		}

		if (state == 26 || state == 27) {
			resetRound(delta);
		}

		if (state == 16) {
			if (currentShot.elevation > 93 && screens[0].isHit(ball.x(), ball.y(), ball.z(), targetShot)) {
				stepCounter = random.nextInt(7) + 18;
				startRally();
			} else resetRound(delta);
		}
	}

	/**
	 * Gives screen 0's name and score, a colon, then screen 1's score and name, e.g. "A 3:1 B".
	 */
	public final String toString() {
		return screens[0].name + " " + screens[0].score + ":" + screens[1].score + " " + screens[1].name;
	}
}
