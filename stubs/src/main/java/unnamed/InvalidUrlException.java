// Stand-in for the image-URL library's exception for a URL it cannot size.
package unnamed;

public class InvalidUrlException extends Exception {
  public InvalidUrlException(String url) {
    super(url);
  }
}
