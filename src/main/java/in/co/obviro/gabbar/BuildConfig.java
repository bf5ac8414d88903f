package in.co.obviro.gabbar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
