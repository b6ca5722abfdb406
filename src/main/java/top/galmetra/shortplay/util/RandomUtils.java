/*
 * Random helpers: nextLong and nextInt draw again, recursively, while the draw is in the exclusion
 * list, and getRandom draws an int within a range.
 */
package top.galmetra.shortplay.util;

import java.util.List;
import java.util.Random;

public class RandomUtils {

    public static Long nextLong(List<Long> longs){
        Random random = new Random();
        Long val = random.nextLong();

        if (CollectionUtils.isEmpty(longs)) {
            return val;
        }
        if (longs.contains(val)) {
            return nextLong(longs);
        }

        return val;
    }

    public static Integer nextInt(List<Integer> ints){
        Random random = new Random();
        Integer val = random.nextInt();

        if (CollectionUtils.isEmpty(ints)) {
            return val;
        }
        if (ints.contains(val)) {
            return nextInt(ints);
        }

        return val;
    }

    /**
     *
     * @param min 结果的下限
     * @param max 结果的上线（不包含）
     * @return result
     */
    public static Integer getRandom(int min, int max){
        Random random = new Random();
        // The first draw is in [0, max) and is kept unless it is below min. With min 3 and max 10,
        // a 5 is kept and a 1 is replaced by 3 plus a draw in 0..6. max must be positive, or
        // nextInt throws.
        int r = random.nextInt(max);
        if (r < min && max > min) {
            r = min + random.nextInt(max - min);
        }
        return r;
    }
}
