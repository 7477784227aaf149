// The view's steps, each one step length long, and the placement a renderer would draw from.
public final class Timer {

	// True while the running step lasts.
	public boolean expired;
	public int step = -1, limit;
	public int[] view = new int[6];

	private final long length;
	private long startedAt;

	public Timer(long length) {
		this.length = length;
	}

	// Begins step at now unless it is the step already running.
	public final void start(int step, long now) {
		if (step != this.step) {
			this.step = step;
			startedAt = now;
		}
		expired = now - startedAt < length;
	}

	public final void stop() {
		step = -1;
		expired = false;
	}

	public final void schedule(int a, int b, int c, int d, int e, int f) {
		view = new int[] {a, b, c, d, e, f};
	}

	public final void setLimit(int limit) {
		this.limit = limit;
	}
}
