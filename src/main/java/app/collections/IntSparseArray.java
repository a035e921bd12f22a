package app.collections;

/**
 * Same layout and rules as LongSparseArray, but with int keys and a fixed starting capacity.
 */
public final class IntSparseArray<E> implements Cloneable {
	private static final Object DELETED = new Object();
	private boolean mGarbage = false;

	private int[] mKeys;
	private Object[] mValues;
	private int mSize;

	public IntSparseArray() {
		// The byte argument only selects the private constructor.
		this((byte) 0);
	}

	private IntSparseArray(byte b) {
		// 10 ints round up to 13 slots.
		int initialCapacity = ArrayUtils.idealIntArraySize(10);

		mKeys = new int[initialCapacity];
		mValues = new Object[initialCapacity];
		mSize = 0;
	}

	@SuppressWarnings({ "unchecked", "SuspiciousArrayCast" })
	private IntSparseArray<E> copy() {
		// The class implements Cloneable, so super.clone() does not throw here. If it ever did,
		// this would return null.
		IntSparseArray clone = null;
		try {
			clone = (IntSparseArray) super.clone();
			clone.mKeys = mKeys.clone();
			clone.mValues = mValues.clone();
		} catch (CloneNotSupportedException cnse) {
			/* ignore */
		}
		return clone;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return copy();
	}

	/**
	 * Gets the Object mapped from the specified key, or <code>null</code> if no
	 * such mapping has been made.
	 */
	public final E get(int key) {
		int i = ArrayUtils.binarySearchInt(mKeys, mSize, key);
		// Returns null both for a missing key and for a key mapped to null.
		if (i < 0 || mValues[i] == DELETED) {
			return null;
		} else {
			@SuppressWarnings("unchecked")
			E result = (E) mValues[i];
			return result;
		}
	}

	/**
	 * Adds a mapping from the specified key to the specified value, replacing
	 * the previous mapping from the specified key if there was one.
	 */
	public final void put(int key, E value) {
		int i = ArrayUtils.binarySearchInt(mKeys, mSize, key);

		if (i >= 0) {
			mValues[i] = value;
		} else {
			i = ~i;

			// Reusing a marked slot at the insertion point keeps the keys sorted without shifting
			// anything.
			if (i < mSize && mValues[i] == DELETED) {
				mKeys[i] = key;
				mValues[i] = value;
				return;
			}

			// Grows only when full. The new size comes from mSize + 1, rounded up.
			if (mSize >= mKeys.length) {
				int n = ArrayUtils.idealIntArraySize(mSize + 1);

				int[] nkeys = new int[n];
				Object[] nvalues = new Object[n];

				System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
				System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

				mKeys = nkeys;
				mValues = nvalues;
			}

			// Opens slot i by shifting the tail right. arraycopy handles the overlap.
			if (mSize - i != 0) {
				System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
				System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
			}

			mKeys[i] = key;
			mValues[i] = value;
			mSize++;
		}
	}

	/**
	 * Returns the number of key-value mappings that this IntSparseArray
	 * currently stores.
	 */
	public final int size() {
		return mSize;
	}

	@Override
	public final String toString() {
		if (size() <= 0) {
			return "{}";
		}

		StringBuilder buffer = new StringBuilder(mSize * 28);
		buffer.append('{');
		for (int i = 0; i < mSize; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			int key = mKeys[i];
			buffer.append(key);
			buffer.append('=');
			Object value = mValues[i];
			// Keeps a map that contains itself from recursing during printing.
			if (value != this) {
				buffer.append(value);
			} else {
				buffer.append("(this Map)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

}
