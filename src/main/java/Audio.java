import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

// The rounds' sounds: a short tone a cue through javax.sound, enabled where there is a sound output.
public final class Audio {

	public static final Audio sounds = new Audio();
	public static boolean enabled = sounds.clip != null;

	private static final float RATE = 8000;
	// Cue 0 the start or a point for the first side, 1 a kick, 2 a whistle, 3 a shot gone against it.
	private static final int[] PITCH = {880, 440, 1320, 220};

	private Clip clip;

	private Audio() {
		try {
			clip = AudioSystem.getClip();
		} catch (Exception e) {
			// No sound output: sound stays off.
		}
	}

	public final void play(int cue) {
		byte[] tone = new byte[(int) RATE / 5];
		for (int i = 0; i < tone.length; i++) tone[i] = (byte) (60 * Math.sin(2 * Math.PI * PITCH[cue] * i / RATE));
		try {
			clip.close();
			clip.open(new AudioFormat(RATE, 8, 1, true, false), tone, 0, tone.length);
			clip.start();
		} catch (Exception e) {
			enabled = false;
		}
	}

	public final void stop() {
		if (clip != null) clip.stop();
	}
}
