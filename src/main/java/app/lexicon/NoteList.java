package app.lexicon;

import java.util.ArrayList;

/**
 * The notes of an entry.
 */
public class NoteList extends ArrayList<Note> {
}
