// The settings DemoRound takes; it reads none yet.
public final class Config {
}
