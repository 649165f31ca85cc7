package app.lexicon;

import java.util.ArrayList;

/**
 * The traits of a relation.
 */
public class ChildRelations extends ArrayList<Trait> {
}
