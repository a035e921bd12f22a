/*
 * Converts collections in both directions. serialize copies the items of any Iterable into an
 * ArrayList of plain values. deserialize asks newCollection for a concrete collection matching the
 * target, then converts each item of an instance of a to the target's first type argument.
 */
package app.client.sdk.core.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.a;

import app.client.sdk.core.util.TypeUtil;

public final class CollectionConverter implements TypeDeserializer, ValueSerializer {
    @Override
    public final boolean supports(Class<?> type) {
        return Collection.class.isAssignableFrom(type);
    }

    @Override
    public final Object serialize(Object obj) {
        List<Object> list = new ArrayList<Object>();
        Iterator iterator = ((Iterable) obj).iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            list.add(JsonSerializer.toPlainValue(item));
        }
        return list;
    }

    @Override
    public final Object deserialize(Object obj, Type target) {
        if (!obj.getClass().equals(a.class)) {
            return null;
        }
        Class collectionClass = TypeUtil.getRawClass(target);
        a jsonArray = (a) obj;
        Collection result = newCollection(collectionClass, target);
        // A raw target such as List gives no element type and is rejected; List<Integer> converts
        // every item to Integer.
        if (target instanceof ParameterizedType) {
            for (int i = 0; i < jsonArray.a(); i++) {
                Object val = jsonArray.a(i);
                Type type = ((ParameterizedType) target).getActualTypeArguments()[0];
                result.add(JsonDeserializer.deserialize(val, type));
            }
            return result;
        }
        throw new IllegalArgumentException("Does not support the implement for generics.");
    }

    /**
     * Chooses a class by testing which known implementation the requested type can hold, in a
     * fixed order: Collection, Set or HashSet get a HashSet, so a plain Collection target drops
     * duplicates; List gets an ArrayList; SortedSet gets a TreeSet; any other concrete class is
     * built through its no-argument constructor.
     */
    public static Collection<Object> newCollection(Class<?> collectionClazz, Type target) {
        Collection result = null;
        // Tested by identity first because AbstractCollection can hold a HashSet and would
        // otherwise fall into the HashSet branch.
        if (collectionClazz == AbstractCollection.class) {
            result = new ArrayList();
        } else if (collectionClazz.isAssignableFrom(HashSet.class)) {
            result = new HashSet();
        } else if (collectionClazz.isAssignableFrom(LinkedHashSet.class)) {
            result = new LinkedHashSet();
        } else if (collectionClazz.isAssignableFrom(TreeSet.class)) {
            result = new TreeSet();
        } else if (collectionClazz.isAssignableFrom(ArrayList.class)) {
            result = new ArrayList();
        } else if (collectionClazz.isAssignableFrom(EnumSet.class)) {
            // EnumSet needs the enum class up front; with a raw target the element type falls back
            // to Object.class, which EnumSet.noneOf rejects.
            Type elementType =
                    target instanceof ParameterizedType
                            ? ((ParameterizedType) target).getActualTypeArguments()[0]
                            : Object.class;
            result = EnumSet.noneOf((Class) elementType);
        } else {
            try {
                // Interfaces and abstract types not matched above, and classes without a usable
                // no-argument constructor, end here with IllegalArgumentException.
                result = (Collection) collectionClazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(
                        "create instane error, class " + collectionClazz.getName());
            }
        }
        return result;
    }
}
