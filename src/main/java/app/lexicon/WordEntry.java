/*
 * A dictionary entry with headword, reading, senses and lazily created lists of lexical forms,
 * translations, equivalents, examples and notes, plus search state and display flags. matches
 * routes a search either to a parser handler run over the reading or to the ResultList pattern
 * tried on each lexical form and then each sense, recording match type and score here.
 * buildSummary composes a display line from the first sense and caches it. The has methods read
 * fields directly, so they never create the lazy lists.
 */
package app.lexicon;

import app.parser.ParserHandler;
import app.senses.Sense;
import language.WritingSystemList;
import util.StringUtils;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordEntry {

  private final List senseList;
  private Object payload;
  private String headword;
  private ElementList equivalents;
  private ElementList examples;
  private GlossList lexicalForms;
  private GlossList translations;
  private NoteList notesList;
  private MatchKind matchType;
  private String summary;
  private String reading;
  private boolean complete;
  private boolean hasPayload;
  private boolean marked;
  private boolean selected;
  private int order;
  private int index;
  private int score;
  private int subCount;
  private int total;

  public WordEntry() {
    marked = false;
    selected = false;
    complete = false;

    matchType = MatchKind.MATCHED_NONE;
    score = 0;

    lexicalForms = null;
    translations = null;
    subCount = 0;

    summary = null;
    reading = null;

    hasPayload = false;
    order = -1;

    senseList = new ArrayList(2);

    equivalents = null;
    examples = null;
    notesList = null;
  }

  /**
   * Scans items in order and returns true at the first Marker whose value equals the headword of
   * outer under case-sensitive String.equals; other items are skipped.
   */
  private boolean containsMatchingHeadword(List items, WordEntry outer) {
    Iterator it = items.iterator();
    while (it.hasNext()) {
      Object next = it.next();

      if (!(next instanceof Marker)) {
        continue;
      }

      Marker mark = (Marker) next;

      // only markers of kind 1 are compared with the other headword
      if (mark.getKind() == 1) {
        String mine = mark.getValue();
        String other = outer.getHeadword();

        if (mine.equals(other)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Lexical forms come first: the first non-empty form with a hit sets MATCHED_LEXICAL_NAME and
   * score 200 and stops the search. Only when none hits is each sense tested through matchesQuery,
   * stopping at the first that reports true.
   */
  private boolean matchLexical(ResultList rs) {
    boolean matched = false;
    Pattern pattern = rs.getPattern();
    Iterator it = getLexicalForms().iterator();

    while (it.hasNext()) {
      Gloss sample = (Gloss) it.next();
      String term = sample.getText();

      if (StringUtils.isNotEmpty(term)) {
        // Unless raw is set, the form passes through the same StringUtils.normalize step the
        // pattern builders apply to the query.
        if (!rs.isRaw())
          term = StringUtils.normalize(term);

        Matcher mat = pattern.matcher(term);

        matched = mat.find();
        if (matched) {
          setMatchType(MatchKind.MATCHED_LEXICAL_NAME);
          setScore(200);
          break;
        }
      }
    }

    // An empty list of lexical forms leaves matched false, so senses are still searched.
    if (!matched) {
      Iterator match = getSenseList().iterator();

      while (match.hasNext()) {
        WordSense sense = (WordSense) match.next();

        matched = sense.matchesQuery(rs);
        if (matched) {
          break;
        }
      }
    }

    return matched;
  }

  /**
   * The pattern acts as a pre-filter: only a reading with a hit is parsed. The handler receives
   * this entry and the result list first, and success is read back from the match type after
   * execute; matchType is not reset here, so a type other than MATCHED_NONE left by an earlier
   * call also counts.
   */
  private boolean matchByParser(ResultList rs, ParserHandler handler) {
    boolean matched = false;
    Pattern pattern = rs.getPattern();
    String text = getReading();

    if (!StringUtils.isNotEmpty(text))
      return false;

    if (!rs.isRaw())
      text = StringUtils.normalize(text);

    if (pattern.matcher(text).find()) {
      handler.setEntry(this);
      handler.setResultList(rs);

      try {
        handler.parse(new ByteArrayInputStream(text.getBytes("UTF-8")));
        handler.execute();

        matched = getMatchType() != MatchKind.MATCHED_NONE;
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

    return matched;
  }

  public boolean hasSubEntries() {
    return subCount > 0;
  }

  public boolean hasReading() {
    return StringUtils.isNotEmpty(reading);
  }

  public boolean hasSenses() {
    return senseList.size() > 0;
  }

  /**
   * Searches the equivalents first, then each sense's contents in order, stopping at the first
   * kind-1 marker that names the headword of e.
   */
  public boolean hasEquivalentOf(WordEntry e) {
    boolean matched = false;

    if (hasEquivalents())
      matched = containsMatchingHeadword(getEquivalents(), e);

    if (!matched && hasSenses()) {
      Iterator it = getSenseList().iterator();

      while (it.hasNext()) {
        WordSense sense = (WordSense) it.next();

        matched = containsMatchingHeadword(sense.getContents(), e);
        if (matched)
          break;
      }
    }

    return matched;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean matches(ResultList rs, ParserHandler handler) {
    return handler != null ? matchByParser(rs, handler) : matchLexical(rs);
  }

  public boolean isComplete() {
    return complete;
  }

  public boolean hasPayload() {
    return hasPayload;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setSubCount(int count) {
    subCount = count;
  }

  public void setReading(String reading) {
    this.reading = reading;
  }

  public void setHeadword(String headword) {
    this.headword = headword;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setMarked(boolean flag) {
    marked = flag;
  }

  public void setSelected(boolean flag) {
    selected = flag;
  }

  public void setPayload(Object payload) {
    this.payload = payload;

    hasPayload = payload != null;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setMatchType(MatchKind type) {
    matchType = type;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setComplete(boolean flag) {
    complete = flag;
  }

  public void setHasPayload(boolean flag) {
    hasPayload = flag;
  }

  public void setSummary(String text) {
    summary = text;
  }

  /**
   * The sense is built with this entry as its owner and appended, so getSense(0) returns the first
   * one added.
   */
  public WordSense addSense() {
    WordSense sense = new WordSense(this);

    senseList.add(sense);

    return sense;
  }

  public GlossList getTranslations() {
    if (translations == null) 
      translations = new GlossList();
    
    return translations;
  }
  
  public int getIndex() {
    return index;
  }

  public ElementList getExamples() {
    if (examples == null) 
      examples = new ElementList();
    
    return examples;
  }

  public ElementList getEquivalents() {
    if (equivalents == null) 
      equivalents = new ElementList();
    
    return equivalents;
  }

  /**
   * Returns null when there are no equivalents or none is a FormValue, without creating the
   * equivalents list.
   */
  public FormValue firstTranslation() {
    FormValue value = null;

    if (hasEquivalents())
      value = getEquivalents().getFirstTranslation();

    return value;
  }

  public int getSubCount() {
    return subCount;
  }

  public String getReading() {
    return reading;
  }

  public String getHeadword() {
    return headword;
  }

  public int getOrder() {
    return order;
  }

  public GlossList getLexicalForms() {
    if (lexicalForms == null) 
      lexicalForms = new GlossList();
    
    return lexicalForms;
  }

  public boolean isMarked() {
    return marked;
  }

  public Object getPayload() {
    return payload;
  }

  public int getTotal() {
    return total;
  }

  /**
   * Translations are chosen only when hasTranslationForms holds; otherwise the lexical forms
   * supply the first non-empty text.
   */
  public String getPreferredForm() {
    GlossList list = hasTranslationForms() ? getTranslations() : getLexicalForms();
    return list.getFirstNonEmpty();
  }

  /**
   * For writing system d, an empty translation gloss falls back to the lexical form for d; without
   * usable translations the lexical form for d is returned as is, possibly empty.
   */
  public String getPreferredTextFor(Sense d) {
    String form = null;

    if (hasTranslationForms()) {
      form = getTranslations().getGlossFor(d);

      if (StringUtils.isEmpty(form)) {
        form = getLexicalForms().getGlossFor(d);
      }
    } else {
      form = getLexicalForms().getGlossFor(d);
    }

    return form;
  }

  /**
   * Senses are walked in order; a number of 1 records its label and gives
   * ONE_PART_OF_SPEECH_MANY_SENSE_NUMBERS, and a later non-empty number with a non-empty label
   * differing from the recorded one ends with PART_OF_SPEECH_PER_SENSE_NUMBER. Senses 1 noun, 2
   * noun give the first; 1 noun, 2 verb give the second; a lone 2 noun also gives the second,
   * since the recorded label starts empty.
   */
  public SenseNumbering classifySenseNumbers() {
    SenseNumbering mode = SenseNumbering.NO_SENSE_NUMBER;
    String prevLabel = "";

    Iterator i = senseList.iterator();
    while (i.hasNext()) {
      WordSense sense = (WordSense) i.next();

      String label = sense.getPartOfSpeech().getLabel();
      String number = sense.getNumber();

      // Numbers such as "1 a" are treated as 1 so that sub-numbered first senses still open a
      // group.
      if (number.startsWith("1 ")) {
        number = "1";
      }

      if (number.equals("1")) {
        mode = SenseNumbering.ONE_PART_OF_SPEECH_MANY_SENSE_NUMBERS;
        prevLabel = label;
      }

      if (!number.equals("1") && StringUtils.isNotEmpty(number) && StringUtils.isNotEmpty(label) && !label.equals(prevLabel)) {
        mode = SenseNumbering.PART_OF_SPEECH_PER_SENSE_NUMBER;
        break;
      }
    }

    return mode;
  }

  public MatchKind getMatchType() {
    return matchType;
  }

  public int getScore() {
    return score;
  }

  public WordSense getSense(int n) {
    return (WordSense) senseList.get(n);
  }

  public List getSenseList() {
    return senseList;
  }

  /**
   * A summary set earlier or by setSummary is returned as is, whatever list or labelled are. Only
   * the first sense is read. With labelled set and label "n" the text starts "{n.} "; "adj." is
   * kept unchanged. Glosses follow in list order for writing systems with summary-gloss, " ; "
   * turned into ", ", joined by "; ": "dog ; hound" and "chien" give "{n.} dog, hound; chien".
   * Without senses "" is cached.
   */
  public String buildSummary(WritingSystemList list, boolean labelled) {
    if (summary != null) 
      return summary;

    StringBuilder buffer = new StringBuilder();
    boolean needComma = false;

    buffer.setLength(0);

    if (hasSenses()) {
      WordSense sense = getSense(0);

      if (labelled && sense.getPartOfSpeech().isLabelled()) {
        String label = sense.getPartOfSpeech().getLabel();
        String mark = label.endsWith(".") ? label : label + ".";

        buffer.append("{");
        buffer.append(mark);
        buffer.append("} ");
      }

      Iterator it = list.iterator();
      while (it.hasNext()) {
        Sense m = (Sense) it.next();
        // Only writing systems marked summary-gloss contribute text.
        if (!m.getProperties().hasProperty("summary-gloss"))
          continue;

        String word = null;
        // A sense without primary glosses yields "" so the fallback list is tried for the same
        // writing system.
        if (sense.hasGloss())
          word = sense.getGlosses().getGlossFor(m);
        else
          word = "";

        if (StringUtils.isEmpty(word)) {
          if (sense.hasFallbackGloss())
            word = sense.getFallbackGlosses().getGlossFor(m);
        }

        if (StringUtils.isNotEmpty(word)) {
          word = word.replace(" ; ", ", ");

          if (needComma) {
            buffer.append("; ");
          }

          buffer.append(word);
          needComma = true;
        }
      }

    }

    summary = buffer.toString();
    return summary;
  }

  public NoteList getNotes() {
    if (notesList == null) 
      notesList = new NoteList();
    
    return notesList;
  }

  public boolean hasTranslationForms() {
    return translations != null && translations.hasNonEmptyGloss();
  }

  public boolean hasExamples() {
    return examples != null && !examples.isEmpty();
  }

  public boolean hasEquivalents() {
    return equivalents != null && !equivalents.isEmpty();
  }
}
