/*
 * Search settings plus a result list: the query, whole-word and raw options and match flags yield
 * one regex whose boundary groups depend on the export format; FLEX_XHTML also treats angle
 * brackets as word edges.
 */
package app.lexicon;

import app.format.ExportFormat;
import util.StringUtils;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ResultList {

  private final ExportFormat mode;
  private List matches;
  private Pattern pattern;
  private String query;
  private int matchFlags;
  private boolean raw;
  private boolean wholeWord;

  public ResultList(ExportFormat mode) {
    this.mode = mode;

    matches = new ArrayList();

    wholeWord = true;
    raw = false;
  }

  /**
   * The pattern is built once, on the first getPattern call; later setter calls do not rebuild it.
   */
  private void compilePattern() {
    String patt = mode == ExportFormat.FLEX_XHTML ? buildFlexPattern() : buildExactPattern();
    pattern = Pattern.compile(patt, getMatchFlags());
  }

  public List getMatches() {
    return matches;
  }

  public Pattern getPattern() {
    if (pattern == null)
      compilePattern();

    return pattern;
  }

  public int getMatchFlags() {
    return matchFlags;
  }

  /**
   * For query "cat" with wholeWord and raw set, the text is the left group, \Qcat\E and the right
   * group, so "(cat)" and "cat." match but "cats" does not.
   */
  public String buildExactPattern() {
    String plain = raw ? query : StringUtils.normalize(query);
    String text = Pattern.quote(plain);

    if (wholeWord) {
      String left = "(^|\\s|\\()";
      String right = "($|\\s|\\.|,|!|\\?|\\))";

      text = left + Pattern.quote(plain) + right;
    }

    return text;
  }

  public String buildFlexPattern() {
    String basic = raw ? query : StringUtils.normalize(query);
    String plain = Pattern.quote(basic);

    if (wholeWord) {
      String left = "(^|\\s|\\(|>)";
      String right = "($|\\s|\\.|,|!|\\?|\\)|<)";

      plain = left + Pattern.quote(basic) + right;
    }

    return plain;
  }

  public String getQuery() {
    return query;
  }

  public boolean isRaw() {
    return raw;
  }

  public boolean isWholeWord() {
    return wholeWord;
  }

  public void setRaw(boolean raw) {
    this.raw = raw;
  }

  public void setWholeWord(boolean wholeWord) {
    this.wholeWord = wholeWord;
  }

  public void setMatchFlags(int matchFlags) {
    this.matchFlags = matchFlags;
  }

  /**
   * Stored in NFD, so a precomposed é becomes e plus a combining acute accent before any pattern
   * is built.
   */
  public void setQuery(String query) {
    this.query = Normalizer.normalize(query, Normalizer.Form.NFD);
  }
}
