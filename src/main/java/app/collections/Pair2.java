/*
 * Holds two mutable public values and compares pairs by value, treating two nulls as equal through
 * objectsEqual.
 */
package app.collections;

public final class Pair2<F, S>
{
    public F first;
    public S second;

    private static boolean objectsEqual(Object obj, Object obj1)
    {
        boolean flag;
        // The identity check covers the both-null case, while a null obj with a non-null obj1 is
        // unequal.
        if (obj == obj1 || obj != null && obj.equals(obj1))
        {
            flag = true;
        }
        else
        {
            flag = false;
        }

        return flag;
    }

    public final boolean equals(Object obj)
    {
        boolean flag;
        Pair2 c_;
        
        if (!(obj instanceof Pair2))
        {
            flag = false;
        }
        else
        {
            c_ = (Pair2)obj;
            
            if (objectsEqual(c_.first, first) && objectsEqual(c_.second, second))
            {
                flag = true;
            }
            else
            {
                flag = false;
            }
        }

        return flag;
    }

    public final int hashCode()
    {
        int i = 0;
        
        int j;
        if (first == null)
        {
            j = 0;
        }
        else
        {
            j = first.hashCode();
        }

        if (second != null)
        {
            i = second.hashCode();
        }

        // XOR of the two component hashes, with null counting as 0. So (a, b) and (b, a) hash
        // alike, and a pair of two equal values hashes to 0.
        return j ^ i;
    }

    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("Pair{").append(first).append(" ").append(second).append("}");
        return stringbuilder.toString();
    }
}
