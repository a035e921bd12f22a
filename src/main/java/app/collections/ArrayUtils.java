/*
 * Helpers for sorted-array maps: binary search over the first n entries of an int or long key
 * array, returning the hit index or the complemented insertion point, plus capacity rounding that
 * picks array lengths whose byte size is a power of two minus 12. The sparse-array classes use
 * both to look up keys and to size their arrays.
 */
package app.collections;

final class ArrayUtils
{
    static final Object[] EMPTY_OBJECTS = new Object[0];
    
    static final long[] EMPTY_LONGS = new long[0];

    public static int idealIntArraySize(int i)
    {
        return idealByteArraySize(i * 4) / 4;
    }

    /**
     * Searches the first i keys, which must be sorted ascending. For keys {2,5,9} and id 6, the
     * range closes with j at 2, so the result is ~2, which is -3.
     */
    static int binarySearchInt(int[] k, int i, int id)
    {
        int j = 0;
        i--;
        while (true)
        {
            if (j <= i)
            {
                // Addition binds before the unsigned shift, so this is (j + i) >>> 1, which stays
                // non-negative even if the sum overflows int.
                int pos = j + i >>> 1;
                int read = k[pos];

                if (read < id)
                {
                    j = pos + 1;
                }
                else if (read > id)
                {
                    i = pos - 1;
                }
                else
                {
                    id = pos;
                    break;
                }
            }
            else
            {
                id = ~j;
                break;
            }
        }
        return id;
    }
    
    // Returns the index of the key, or the bitwise complement of the insertion point.
    static int binarySearchLong(long[] k, int i, long id)
    {
        int j = 0;
        i--;
        while (true)
        {
            if (j <= i)
            {
                int pos = j + i >>> 1;
                long read = k[pos];

                if (read < id)
                {
                    j = pos + 1;
                }
                else if (read > id)
                {
                    i = pos - 1;
                }
                else
                {
                    id = pos;
                    break;
                }
            }
            else
            {
                id = ~j;
                break;
            }
        }
        return (int) id;
    }
    
    public static int idealLongArraySize(int i)
    {
        return idealByteArraySize(i * 8) / 8;
    }

    /**
     * Returns the smallest 2^k - 12 for k in 4..31 that is at least i, so 40 bytes become 52.
     * Larger requests come back unchanged.
     */
    private static int idealByteArraySize(int i)
    {
        for (int i1 = 4; i1 < 32; i1++)
        {
            if (i <= (1 << i1) - 12)
            {
                i = (1 << i1) - 12;
                break;
            }
        }

        return i;
    }
}
