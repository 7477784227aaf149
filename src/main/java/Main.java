import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// The start: a round in a terminal, play (the default), demo or idle, with the text board for a renderer.
public final class Main {

	// A step of the view: long enough for a shot's 1620 ms countdown and its flight.
	private static final long STEP = 3000;
	private static final String END = new String("end of input");
	private static Random random = new Random();

	public static final void main(String[] args) throws InterruptedException {
		String mode = args.length > 0 ? args[0] : "play";
		boolean play = mode.equals("play"), idle = mode.equals("idle");
		if (!play && !idle && !mode.equals("demo")) {
			System.out.println("Usage: java -jar target/duel.jar [play|demo|idle]");
			System.exit(2);
		}
		Screen one = new Screen(play ? "Player" : "CPU 1", (byte) 0, (byte) 0);
		Screen two = new Screen(play ? "CPU" : "CPU 2", (byte) 60, (byte) 50);
		Flipper right = new Flipper(), left = new Flipper();
		Ball ball = new Ball();
		Scoreboard board = new Scoreboard();
		Timer timer = new Timer(STEP);
		Game round;
		if (play) {
			round = new PinballRound("Player", one, two, right, left, ball, board, timer, new Lights(), false);
			round.start();
		} else {
			DemoRound demo = new DemoRound(one, two, right, left, ball, board, timer, new Config());
			if (idle) demo.startIdle();
			else demo.start();
			round = demo;
		}

		// Typed lines, read beside the frame loop so that it never waits for them.
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			try {
				for (String line; (line = in.readLine()) != null;) lines.add(line);
			} catch (IOException e) {
				// Taken as the end of input.
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();

		String score = null, held = null;
		int shown = -1, view = -1;
		boolean settled = true;
		for (long then = System.currentTimeMillis();;) {
			String line = held != null ? held : lines.poll(20, TimeUnit.MILLISECONDS);
			held = null;
			long now = System.currentTimeMillis(), delta = now - then;
			then = now;
			if (line == END || !play && line != null && line.trim().equals("q")) break;
			if (line != null && play) {
				// A line waits for an update begun in this state, so that state 1 checks the end first.
				if (!settled) held = line;
				else if (round.state != 3 && round.state != 9) round.onTick(delta);
				else if (!take(round, line)) System.out.println("Can't read \"" + line + "\". " + ask(round.state));
			}
			if (!play && round.state == 9) round.fire((byte) (random.nextInt(3) + 1));
			int before = round.state;
			round.update(delta);
			settled = round.state == before;

			String next = play ? round.toString() : one.name + " " + one.score + ", " + two.name + " " + two.score;
			if (!idle && !next.equals(score)) System.out.println(score = next);
			if (!round.running) {
				System.out.println("Final score: " + score);
				break;
			}
			if (play && round.state != shown && !round.isOver()) {
				shown = round.state;
				if (ask(shown) != null) System.out.println(ask(shown));
			}
			if (idle && timer.step != view) System.out.println("View step " + (view = timer.step));
		}
		System.exit(0);
	}

	// Hands a typed shot to setShot in state 3, a dive to fire in state 9; false when it can't read it.
	private static boolean take(Game round, String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (round.state == 3 && words.length == 3) round.setShot(Integer.parseInt(words[0]), Byte.parseByte(words[1]), Byte.parseByte(words[2]));
			else if (round.state == 9 && words.length == 1 && words[0].matches("[123]")) round.fire(Byte.parseByte(words[0]));
			else return false;
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// What a round of play waits for in a state, or null.
	private static String ask(int state) {
		return switch (state) {
			case 1 -> "Press Enter to take your shot.";
			case 3 -> "Your shot: angle spin elevation (angle 0 is straight, 10 right, 350 left; e.g. 10 5 60).";
			case 9 -> "The CPU shoots! Dive: 1 left, 2 middle, 3 right.";
			case 18 -> "Press Enter for the CPU's shot.";
			case 26 -> "Replay! Press Enter to go on.";
			default -> null;
		};
	}
}
