/*
 * Reports whether index lies in 0 to size minus one for a List, a Set or any array, with primitive
 * arrays handled through reflection. A Set is checked only by size, and null or any other type
 * returns false.
 */
package com.seldeno.ad.helper;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Set;

public class IndexChecks {

    public static boolean isIndexInBounds(Object container, int index) {
        if (container instanceof List) {
            List<?> list = (List<?>) container;
            return index >= 0 && index < list.size();
        } else if (container instanceof Set) {
            Set<?> set = (Set<?>) container;
            return index >= 0 && index < set.size();
        } else if (container != null && container.getClass().isArray()) {

            // 数组情况
            return index >= 0 && index < Array.getLength(container);
        }

        return false;
    }


}
