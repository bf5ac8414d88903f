/*
 * Static helper that scans an int array for a value.
 */
package in.co.obviro.gabbar;

public class ArrayHelper {

    public static boolean arrayContainsElement(int[] valuesArray, int value) {
        // A null or empty array contains nothing, so the method returns false instead of throwing.
        if (valuesArray == null || valuesArray.length <= 0) {
            return false;
        }
        for (int individualValue : valuesArray) {
            if (individualValue == value) {
                return true;
            }
        }
        return false;
    }

}
