/*
 * Keeps one Language per name, in insertion order. getOrAdd returns the existing entry, or stores
 * a new one whose code stays null until it is set.
 */
package app.lexicon;

import java.util.LinkedHashMap;

/**
 * Texts registered as languages, each with its language code.
 */
public class LanguageMap extends LinkedHashMap<String, LanguageMap.Language> {

   public Language getOrAdd(String name) {
      Language language = get(name);
      if (language == null) {
         language = new Language();
         put(name, language);
      }
      return language;
   }

   public static class Language {
      private String languageCode;

      public void setLanguageCode(String languageCode) {
         this.languageCode = languageCode;
      }
   }
}
