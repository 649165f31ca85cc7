/*
 * Holds a relation's name, its key, an optional resolved target and child relations that are
 * created on first request. Lexicon resolves the target from the name and looks up placement rules
 * by the key. The target stays null until setTarget is called.
 */
package app.lexicon;

/**
 * A relation content item that may point to a resolved target.
 */
public class Relation extends Content {
   private String name;
   private String key;
   private Object target = null;
   private ChildRelations children = null;

   public Relation(String name, String key) {
      this.name = name;
      this.key = key;
   }

   public Object getTarget() {
      return this.target;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Creates the child list on the first call and returns that same list afterwards, unless
    * setChildren replaces it.
    */
   public ChildRelations getOrCreateChildren() {
      if (this.children == null) {
         this.children = new ChildRelations();
      }

      return this.children;
   }

   public String getKey() {
      return this.key;
   }

   public boolean hasTarget() {
      return this.target != null;
   }

   public void setTarget(Object target) {
      this.target = target;
   }

   public void setChildren(ChildRelations children) {
      this.children = children;
   }

   public void setKey(String key) {
      this.key = key;
   }
}
