/*
 * Checks the rules the rounds rest on: goal and keeper zones in Screen.isHit, the end test in
 * Game.isOver, the keeper's dive, where Ball.launch sends a shot, rolled shot ranges and Timer's
 * step timing.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// The rules the jobs rest on.
final class RulesTest {

	private final Screen a = new Screen("A", (byte) 0, (byte) 0), b = new Screen("B", (byte) 0, (byte) 0);

	@Test
	void isHitNeedsALaunchedBallInsideTheGoalAndOutsideTheKeepersZone() {
		assertTrue(a.isHit(400, 300, 0, (byte) 1));
		assertFalse(a.isHit(400, 300, 0, (byte) 3));
		// 300 is still zone 2, since zone 3 needs x above 300.
		assertFalse(a.isHit(300, 300, 0, (byte) 2));
		assertTrue(a.isHit(300, 300, 0, (byte) 3));
		assertFalse(a.isHit(-301, 300, 0, (byte) 1));
		assertTrue(a.isHit(-949, 649, 0, (byte) 2));
		assertFalse(a.isHit(-950, 300, 0, (byte) 2));
		assertFalse(a.isHit(950, 300, 0, (byte) 2));
		assertFalse(a.isHit(0, 650, 0, (byte) 1));
		assertFalse(a.isHit(0, 300, 1000, (byte) 1));
	}

	private void take(Screen side, int shots, int goals) {
		for (int i = 0; i < shots; i++) {
			side.aim(new Shot());
			side.setEnabled(i < goals);
		}
	}

	@Test
	void isOverWhenBothSidesAreDoneOrOneCannotCatchUp() {
		Game game = new DemoRound(a, b, null, null, null, null, null, null);
		take(a, 4, 2);
		take(b, 5, 2);
		// A, on 2 with one shot left, can still pass B's 2; after A's fifth shot both sides have
		// five and the round is over.
		assertFalse(game.isOver());
		take(a, 1, 0);
		assertTrue(game.isOver());

		Screen c = new Screen("C", (byte) 0, (byte) 0), d = new Screen("D", (byte) 0, (byte) 0);
		Game early = new DemoRound(c, d, null, null, null, null, null, null);
		take(c, 3, 3);
		take(d, 2, 0);
		// D, on 0 with three left, could still tie C's 3; one more miss caps D at 2, below 3.
		assertFalse(early.isOver());
		take(d, 1, 0);
		assertTrue(early.isOver());
	}

	@Test
	void keeperDivesToAZoneAndReadsTheBallWhenAimTargetIsHigh() {
		for (int x = -900; x <= 900; x += 300) {
			byte zone = ShotResolver.zone(x);
			for (int i = 0; i < 20; i++) {
				// No roll of 0..99 is below 0, so the dive always goes to another zone; every roll
				// is below 127, so it always goes to the ball's zone.
				byte other = ShotResolver.resolve(x, 0, (byte) 50, (byte) 0);
				assertTrue(other >= 1 && other <= 3 && other != zone);
				assertEquals(zone, ShotResolver.resolve(x, 0, (byte) 50, (byte) 127));
			}
		}
	}

	@Test
	void launchedBallCrossesTheGoalLineWhereTheShotSends() {
		Ball ball = new Ball();
		ball.launch(0, (byte) 0, (byte) 50);
		assertEquals(0, ball.x());
		// x = 20 * 40 + 29 * 3 = 887 and y = 552: zone 3, inside the goal.
		ball.launch(20, (byte) 29, (byte) 92);
		int right = ball.x();
		assertTrue(a.isHit(right, ball.y(), ball.z(), (byte) 1));
		// 340 maps to -20, so x = -800.
		ball.launch(340, (byte) 0, (byte) 92);
		assertEquals(-800, ball.x());
		// 30 degrees gives x 1200, wide; elevation 127 gives y 762, over; 100 gives y 600, in.
		ball.launch(30, (byte) 0, (byte) 50);
		assertFalse(a.isHit(ball.x(), ball.y(), ball.z(), (byte) 1));
		ball.launch(10, (byte) 0, (byte) 127);
		assertFalse(a.isHit(ball.x(), ball.y(), ball.z(), (byte) 1));
		ball.launch(10, (byte) 0, (byte) 100);
		assertTrue(a.isHit(ball.x(), ball.y(), ball.z(), (byte) 1));
		ball.reset();
		assertEquals(1000, ball.z());
	}

	@Test
	void rolledShotsStayInTheirRanges() {
		Shot shot = new Shot();
		for (int i = 0; i < 500; i++) {
			ShotRandomizer.rollShot(shot, (byte) 0);
			assertTrue(shot.angle <= 9 || shot.angle >= 351, "angle " + shot.angle);
			assertTrue(shot.elevation == 10 || shot.elevation >= 33 && shot.elevation <= 65);
			assertTrue(shot.spin >= 0 && shot.spin < 30);
			ShotRandomizer.rollShot(shot, (byte) 80);
			assertTrue(shot.angle <= 20 || shot.angle >= 340, "angle " + shot.angle);
			assertTrue(shot.elevation >= 10 && shot.elevation <= 92);
		}
	}

	@Test
	void timerStepRunsItsLengthAndRestartsOnlyWhenNewOrStopped() {
		Timer timer = new Timer(100);
		timer.start(1, 0);
		assertTrue(timer.expired);
		timer.start(1, 99);
		assertTrue(timer.expired);
		// At 100 the step has run its full length; at 150 the same step isn't restarted, while
		// step 2 starts anew, as does a step after stop.
		timer.start(1, 100);
		assertFalse(timer.expired);
		timer.start(1, 150);
		assertFalse(timer.expired);
		timer.start(2, 150);
		assertTrue(timer.expired);
		timer.stop();
		assertFalse(timer.expired);
		timer.start(2, 300);
		assertTrue(timer.expired);
	}
}
