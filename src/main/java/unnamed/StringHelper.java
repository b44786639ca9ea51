package unnamed;

public class StringHelper extends CharJvmUtils {
/**
 * Compares chars exactly, or, when ignoreCase is set, by checking their uppercase forms and then
 * the lowercase of those uppercase forms.
 */
public static final boolean charEquals(char char1, char char2, boolean ignoreCase) {
      if (char1 == char2) {
         return true;
      } else if (!ignoreCase) {
         return false;
      } else {
         char upperFirst = Character.toUpperCase(char1);
         char upperSec = Character.toUpperCase(char2);
         return upperFirst == upperSec ? true : Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSec);
      }
   }
}
