/*
 * Finds the index of the first element equal to a value by a linear scan, or returns -1.
 */
package www.dapeibuluo.com.dapeibuluo.util;

/**
 * 数组工具
 */
public class ArrayUtil {

    /**
     * value 在 array 中第一次出现的下标，没有返回 -1
     */
    public static int indexof(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
