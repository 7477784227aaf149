// A shot: its angle in degrees (0 straight, 360 - a mirrors a), spin and elevation.
public final class Shot {

	public int angle;
	public byte spin;
	public byte elevation;
}
