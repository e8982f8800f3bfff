// Stand-in for the Primes performance library: whether the process serves the user's foreground.
package unnamed;

public enum ProcessState {
  FOREGROUND,
  BACKGROUND
}
