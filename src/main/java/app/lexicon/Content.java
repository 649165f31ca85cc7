package app.lexicon;

/**
 * An item of an entry or a sense: a note, a relation, a field, an example and so on.
 */
public abstract class Content {
}
