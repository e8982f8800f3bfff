/*
 * Immutable record of one welcome page: its animation asset path and its title and message string
 * resources.
 */
package unnamed;

public final class WelcomePage {
  final int titleRes;
  final int messageRes;
  final String assetPath;

  WelcomePage(String assetPath, int titleRes, int messageRes) {
    this.titleRes = titleRes;
    this.messageRes = messageRes;
    this.assetPath = assetPath;
  }
}
