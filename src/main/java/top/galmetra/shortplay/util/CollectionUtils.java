/*
 * Null-tolerant emptiness checks: a null collection or map counts as empty, so callers skip a
 * separate null test.
 */
package top.galmetra.shortplay.util;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具, null 视为空
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
