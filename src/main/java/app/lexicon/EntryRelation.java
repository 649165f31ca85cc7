package app.lexicon;

/**
 * A relation between two entries: type 1 is a subentry relation written on the parent (ref is the
 * parent, source the subentry once resolved), type 2 a component relation written on the subentry
 * (source is the subentry, ref the parent once resolved). The name is the other entry's id.
 */
public class EntryRelation extends Relation {
   private LexEntry ref;
   private LexEntry source;
   /**
    * Fixed at construction: 1 for a subentry relation, 2 for a component relation.
    */
   private final int type;

   public EntryRelation(String name, LexEntry ref, LexEntry source, int type) {
      // The name is the other entry's id; the second argument is left null.
      super(name, null);
      this.ref = ref;
      this.source = source;
      this.type = type;
   }

   public LexEntry getRef() {
      return this.ref;
   }

   /**
    * Sets ref despite its name: the parent, for a type 2 relation.
    */
   public void setEntry(LexEntry ref) {
      this.ref = ref;
   }

   public LexEntry getSource() {
      return this.source;
   }

   public void setSource(LexEntry source) {
      this.source = source;
   }

   public int getType() {
      return this.type;
   }
}
