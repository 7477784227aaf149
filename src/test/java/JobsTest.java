import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// One test a job, through the rounds as the start joins them, with a Timer whose steps end at once.
final class JobsTest {

	private final Screen player = new Screen("Player", (byte) 0, (byte) 0);
	// A keeper that never reads a shot.
	private final Screen cpu = new Screen("CPU", (byte) 60, (byte) 0);
	private final Ball ball = new Ball();
	private final Timer timer = new Timer(0);
	private final PinballRound round = new PinballRound("Player", player, cpu, new Flipper(), new Flipper(), ball, new Scoreboard(), timer, new Lights(), false);
	private final DemoRound demo = new DemoRound(player, cpu, new Flipper(), new Flipper(), ball, new Scoreboard(), timer, new Config());

	// Runs frames, each long enough for any countdown, until the game is in state or stops.
	private static void until(Game game, int state) {
		for (int i = 0; i < 20 && game.running && game.state != state; i++) game.update(5000);
		assertEquals(state, game.state);
	}

	@Test
	void roundAgainstTheCpuEndsWhenTheCpuCannotCatchUp() {
		round.start();
		for (int turn = 0;; turn++) {
			until(round, 1);
			round.onTick(0);
			until(round, 3);
			round.setShot(10, (byte) 0, (byte) 50);
			if (turn == 3) break;
			until(round, 18);
			round.onTick(0);
			until(round, 9);
			// The first CPU shot beats a dive to another zone, the others are saved.
			byte zone = ShotResolver.zone(ball.x());
			round.fire(turn == 0 ? (byte) (zone % 3 + 1) : zone);
		}
		// 4:1 with the CPU's fifth shot left: resetRound ends the round.
		until(round, 14);
		assertFalse(round.running);
		assertEquals("Player 4:1 CPU", round.toString());
	}

	@Test
	void highGoalIsReplayedUntilEnter() {
		round.start();
		until(round, 1);
		round.onTick(0);
		until(round, 3);
		round.setShot(10, (byte) 0, (byte) 100);
		until(round, 26);
		assertEquals(1, player.score);
		for (int i = 0; i < 9; i++) {
			round.update(5000);
			assertTrue(timer.step >= 18 && timer.step <= 24, "step " + timer.step);
		}
		assertEquals(27, round.state);
		assertEquals(400, ball.x());
		round.onTick(0);
		assertEquals(18, round.state);
	}

	@Test
	void cpuRoundScoresTheKeepersSaves() {
		demo.start();
		until(demo, 9);
		demo.fire(ShotResolver.zone(ball.x()));
		until(demo, 7);
		until(demo, 9);
		demo.fire((byte) (ShotResolver.zone(ball.x()) % 3 + 1));
		until(demo, 7);
		assertEquals(1, player.score);
		assertEquals(2, player.shots);
	}

	@Test
	void idleCyclesTheViewSteps() {
		demo.startIdle();
		// The cycle begins at 9..11, as after 24.
		int last = 24;
		for (int i = 0; i < 15; i++) {
			demo.update(5000);
			int step = timer.step;
			assertTrue(step == last + 3 || last + 3 > 24 && step >= 9 && step <= 11, last + " then " + step);
			last = step;
		}
	}
}
