package app.lexicon;

/**
 * A translation among an entry's equivalents.
 */
public class FormValue extends Content {
}
