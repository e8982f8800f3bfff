/*
 * Rewrites image URLs to request a given size, choosing between two URL forms by counting path
 * segments. Path-style URLs carry their options as a dash-joined segment at index 4, while the
 * other form carries them after an '=' in the path. getFifeUrl sets width, height and the fixed
 * "p" and "nu" tokens, and getSizedUrl replaces any size tokens with one "s" token while keeping
 * the rest.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class FifeImageUrlUtil {
  /**
   * Matches s, w or h followed by digits anywhere in a token, because removeSizeTokens uses find.
   */
  private static final Pattern sizePattern = Pattern.compile("[swh]\\d+");

  static {
    Pattern.compile("^((http(s)?):)?\\/\\/((((lh[3-6]\\.((ggpht)|(googleusercontent)|(google)))|(gp[3-6]\\.((ggpht)|(googleusercontent)|(google)))|([1-4]\\.bp\\.blogspot)|(bp[0-3]\\.blogger))\\.com)|(dp[3-6]\\.googleusercontent\\.cn)|((dev|dev2|dev3|qa|qa2|qa3|qa-red|qa-blue|canary)[-.]lighthouse\\.sandbox\\.google\\.com/image)|(www\\.google\\.com\\/visualsearch\\/lh))\\/");
  }

  /**
   * Empty segments are dropped, so "/a//b/" gives [a, b]; callers re-add a trailing empty segment
   * when the path ends with a slash.
   */
  private static List<String> splitNonEmpty(String text, String separator) {
    String[] split = TextUtils.split(text, separator);
    ArrayList results = new ArrayList(split.length);
    int c = 0;
    int len = split.length;
    while (c < len) {
      String s = split[c];
      if (!TextUtils.isEmpty(s)) {
        results.add(s);
      }
      c++;
    }
    return results;
  }

  /**
   * Returns null for an empty url, or when the URL form is not recognised, in which case the error
   * is logged.
   */
  public static Uri getFifeUrl(String url, int aSize, int bSize) {
    Uri uri = null;
    if (!TextUtils.isEmpty(url)) {
      Uri sourceUri = Uri.parse(url);
      try {
        if (isFifeUrl(url)) {
          uri = rewritePath(sourceUri, Arrays.asList(new String[]{new StringBuilder(12).append("w").append(aSize).toString(), new StringBuilder(12).append("h").append(bSize).toString(), "p", "nu"}));
        } else {
          uri = rewriteParams(sourceUri, Arrays.asList(new String[]{new StringBuilder(12).append("w").append(aSize).toString(), new StringBuilder(12).append("h").append(bSize).toString(), "p", "nu"}));
        }
      } catch (InvalidUrlException e) {
        String valueOf = String.valueOf(url);
        InstoreLogger.logErrorWithError("FifeImageUrlUtil", valueOf.length() != 0 ? "invalid url:".concat(valueOf) : new String("invalid url:"), e);
      }
    }
    return uri;
  }

  public static Uri getSizedUrl(int size, String sizedUrl) throws InvalidUrlException {
    Preconditions.checkNotNull(sizedUrl);
    Uri base = Uri.parse(sizedUrl);
    if (isFifeUrl(sizedUrl)) {
      String path = base.getPath();
      List<String> parts = splitNonEmpty(path, "/");
      if (parts.size() > 0 && ((String) parts.get(0)).equals("image")) {
        parts.remove(0);
      }
      if (path.endsWith("/")) {
        parts.add("");
      }
      if (parts.size() == 4) {
        parts.add("");
      } else if (parts.size() == 5) {
        parts.add(4, "");
      }
      // removeSizeTokens copies into a mutable list, which the add below needs because splitDashes
      // returns a fixed-size view. Example: "s100-p-nu" with size 200 becomes "s200-p-nu".
      List<String> mods = removeSizeTokens(splitDashes((String) parts.get(4)));
      String valueOf = String.valueOf("s");
      mods.add(0, new StringBuilder(String.valueOf(valueOf).length() + 11).append(valueOf).append(size).toString());
      return rewritePath(base, mods);
    }
    Preconditions.checkNotNull(base);
    String str = base.getPath();
    int eqPos = str.indexOf("=");
    // Without '=' there are no existing options, and the new size becomes the only token.
    List<String> params = eqPos >= 0 ? splitDashes(str.substring(eqPos + 1)) : Collections.emptyList();
    List<String> result = removeSizeTokens(params);
    String prefix = String.valueOf("s");
    result.add(0, new StringBuilder(String.valueOf(prefix).length() + 11).append(prefix).append(size).toString());
    return rewriteParams(base, result);
  }

  // Path-style URLs carry 4 to 6 segments; a single segment means the options follow '='.
  private static boolean isFifeUrl(String url) throws InvalidUrlException {
    Uri uri = Uri.parse(url);
    List<String> tokens = splitNonEmpty(uri.getPath(), "/");
    int nTokens = tokens.size();
    // A leading image, public or proxy segment is not counted when more segments follow, so
    // "/image/a/b/c/d" counts 4.
    if (tokens.size() > 1 && (((String) tokens.get(0)).equals("image") || ((String) tokens.get(0)).equals("public") || ((String) tokens.get(0)).equals("proxy"))) {
      nTokens--;
    }
    if (nTokens >= 4 && nTokens <= 6) {
      return true;
    }
    // One segment means the options live after '=', as in "/abc=s100"; counts of 0, 2, 3 or above
    // 6 throw.
    if (nTokens == 1) {
      return false;
    }
    throw new InvalidUrlException(uri.toString());
  }

  private static Uri rewritePath(Uri sourceUri, List<String> tokens) {
    int i;
    String path = sourceUri.getPath();
    List<String> parts = splitNonEmpty(path, "/");
    // A leading image segment is removed for indexing and put back after the options are set.
    if (parts.size() > 0 && ((String) parts.get(0)).equals("image")) {
      parts.remove(0);
      i = 1;
    } else {
      i = 0;
    }
    if (path.endsWith("/")) {
      parts.add("");
    }
    // Example: "/a/b/c/d/e.jpg" gives five parts, an empty options slot is inserted at index 4,
    // and sizes 50 and 60 give "/a/b/c/d/w50-h60-p-nu/e.jpg". With six parts, index 4 is
    // overwritten.
    if (parts.size() == 4) {
      parts.add("");
    } else if (parts.size() == 5) {
      parts.add(4, "");
    }
    parts.set(4, TextUtils.join("-", tokens));
    if (i != 0) {
      parts.add(0, "image");
    }
    android.net.Uri.Builder uriBuilder = sourceUri.buildUpon();
    String valueOf = String.valueOf(TextUtils.join("/", parts));
    uriBuilder.encodedPath(valueOf.length() != 0 ? "/".concat(valueOf) : new String("/"));
    return uriBuilder.build();
  }

  private static List<String> splitDashes(String spec) {
    return Arrays.asList(TextUtils.split(spec, "-"));
  }

  private static Uri rewriteParams(Uri sourceUri, List<String> tokens) {
    String path = sourceUri.getPath();
    int eqPos = path.indexOf("=");
    StringBuilder sb = new StringBuilder();
    if (eqPos >= 0) {
      sb.append(path.substring(0, eqPos));
    } else {
      sb.append(path);
    }
    // Everything from the first '=' on is replaced: "/abc=s100" becomes "/abc=w50-h60-p-nu", and
    // "/abc" gains the suffix.
    sb.append("=").append(TextUtils.join("-", tokens));
    android.net.Uri.Builder rewrittenUriBuilder = sourceUri.buildUpon();
    rewrittenUriBuilder.encodedPath(sb.toString());
    return rewrittenUriBuilder.build();
  }

  private static ArrayList<String> removeSizeTokens(List<String> tokens) {
    ArrayList<String> result = new ArrayList(tokens.size());
    for (String token : tokens) {
      if (!sizePattern.matcher(token).find()) {
        result.add(token);
      }
    }
    return result;
  }
}
