/*
 * Names three ways of numbering senses; the constants carry no data or behaviour.
 */
package app.lexicon;

/**
 * Sense numbering strategies.
 */
public enum SenseNumbering {
   NO_SENSE_NUMBER,

   ONE_PART_OF_SPEECH_MANY_SENSE_NUMBERS,

   PART_OF_SPEECH_PER_SENSE_NUMBER
}
