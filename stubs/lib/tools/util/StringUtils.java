// Stand-in for the maker's string helper, which can't be had.
package lib.tools.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
