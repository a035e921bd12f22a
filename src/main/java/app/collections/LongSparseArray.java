/*
 * Maps long keys to values in two parallel arrays kept sorted by key, so get, put and indexOfKey
 * find slots by binary search over the first mSize entries. put either overwrites a found key,
 * reuses a DELETED slot at the insertion point, or shifts the tail right by one, growing both
 * arrays first when they are full. Lookups treat the DELETED sentinel as absent.
 */
package app.collections;

public final class LongSparseArray<E>
    implements Cloneable
{
    private static final Object DELETED = new Object();
    private boolean mGarbage;
    private long[] mKeys;
    private Object[] mValues;
    private int mSize;

    public LongSparseArray()
    {
        this(10);
    }

    public LongSparseArray(int i)
    {
        mGarbage = false;

        // A capacity of 0 shares the empty arrays. The first put then grows them to
        // idealLongArraySize(1), which is 2 slots, because 8 bytes round to 20.
        if (i == 0)
        {
            mKeys = ArrayUtils.EMPTY_LONGS;
            mValues = ArrayUtils.EMPTY_OBJECTS;
        }
        else
        {
            i = ArrayUtils.idealLongArraySize(i);
            mKeys = new long[i];
            mValues = new Object[i];
        }
        
        mSize = 0;
    }

    private LongSparseArray<E> copy()
    {
        LongSparseArray sparsearray;
        try
        {
            // The superclass clone copies fields only, so both arrays are cloned to give the copy
            // its own keys and values. The value objects themselves are shared.
            sparsearray = (LongSparseArray) super.clone();
            sparsearray.mKeys = mKeys.clone();
            sparsearray.mValues = mValues.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }

        return sparsearray;
    }

    public final int size()
    {
        return mSize;
    }

    /**
     * Only indices below size() hold real keys; larger indices within capacity read unused slots.
     */
    public final long keyAt(int i)
    {
        return mKeys[i];
    }

    public final E get(long l)
    {
        int i = ArrayUtils.binarySearchLong(mKeys, mSize, l);

        Object obj;
        if (i < 0 || mValues[i] == DELETED)
        {
            obj = null;
        }
        else
        {
            obj = mValues[i];
        }

        return (E) obj;
    }

    public final Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    public final void put(long l, E obj)
    {
        int i = ArrayUtils.binarySearchLong(mKeys, mSize, l);
        if (i >= 0)
        {
            mValues[i] = obj;
        }
        else
        {
            i = ~i;

            // A DELETED slot exactly at the insertion point can take the new key without shifting,
            // since placing it there keeps the sort order.
            if (i < mSize && mValues[i] == DELETED)
            {
                mKeys[i] = l;
                mValues[i] = obj;
                return;
            }

            if (mSize >= mKeys.length)
            {
                // Grows to fit mSize + 1: with 14 entries full, 15 longs are 120 bytes, which
                // round to 244, so capacity becomes 30.
                int j = ArrayUtils.idealLongArraySize(mSize + 1);
                long al[] = new long[j];
                Object obj1[] = new Object[j];
                System.arraycopy(mKeys, 0, al, 0, mKeys.length);
                System.arraycopy(mValues, 0, obj1, 0, mValues.length);
                mKeys = al;
                mValues = obj1;
            }

            if (mSize - i != 0)
            {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }
            
            mKeys[i] = l;
            mValues[i] = obj;
            mSize = mSize + 1;
        }
    }

    public final int indexOfKey(long l)
    {
        return ArrayUtils.binarySearchLong(mKeys, mSize, l);
    }

    public final String toString()
    {
        if (mSize <= 0)
        {
            return "{}";
        }

        StringBuilder stringbuilder = new StringBuilder(mSize * 28);
        stringbuilder.append('{');
        for (int i = 0; i < mSize; i++)
        {
            if (i > 0)
            {
                stringbuilder.append(", ");
            }

            long l = mKeys[i];
            stringbuilder.append(l);
            stringbuilder.append('=');

            Object obj = mValues[i];
            if (obj != this)
            {
                stringbuilder.append(obj);
            }
            else
            {
                stringbuilder.append("(this Map)");
            }
        }

        stringbuilder.append('}');
        return stringbuilder.toString();
    }
}
