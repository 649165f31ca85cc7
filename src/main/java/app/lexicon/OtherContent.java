package app.lexicon;

/**
 * Content that never carries a placement rule.
 */
public class OtherContent extends Content {
}
