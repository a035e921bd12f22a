// Stand-in for RxCache (com.github.VictorAlbertos.RxCache, not served): using(Class) implements a provider
// interface whose methods take (Observable source, DynamicKey, EvictProvider): a call answers from the record
// kept under @ProviderKey + dynamic key while it is younger than @LifeCache, else subscribes to the source and
// keeps what it emits. Records live in memory for the process.
package io.rx_cache2.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;

/**
 * The library's RxCache has a private constructor and is built only through RxCache.Builder's
 * persistence call, which takes a cache directory and a serializer and also writes the records
 * there. This stub is made with its implicit public constructor and takes neither.
 */
public final class RxCache {
    private final Map<String, Record> records = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        return call(method, args);
                    }
                });
    }

    public Observable<Void> evictAll() {
        return Observable.defer(() -> {
            synchronized (records) {
                records.clear();
            }
            return Observable.empty();
        });
    }

    private Observable<Object> call(Method method, Object[] args) {
        Observable<Object> source = null;
        Object dynamicKey = "";
        EvictProvider evict = null;
        for (Object arg : args == null ? new Object[0] : args) {
            if (arg instanceof Observable) {
                source = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                dynamicKey = ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof EvictProvider) {
                evict = (EvictProvider) arg;
            }
        }
        if (source == null) {
            throw new IllegalArgumentException(method.getName() + " needs an Observable source");
        }
        ProviderKey providerKey = method.getAnnotation(ProviderKey.class);
        final String provider = providerKey != null ? providerKey.value() : method.getName();
        final String key = provider + "$" + dynamicKey;
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long lifeMillis = lifeCache != null ? lifeCache.timeUnit().toMillis(lifeCache.duration()) : Long.MAX_VALUE;
        synchronized (records) {
            if (evict != null && evict.evict()) {
                if (evict instanceof EvictDynamicKey) {
                    records.remove(key);
                } else {
                    Iterator<String> it = records.keySet().iterator();
                    while (it.hasNext()) {
                        if (it.next().startsWith(provider + "$")) {
                            it.remove();
                        }
                    }
                }
            } else {
                Record record = records.get(key);
                if (record != null && System.currentTimeMillis() - record.time < lifeMillis) {
                    return Observable.just(record.data);
                }
            }
        }
        return source.doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object data) {
                synchronized (records) {
                    records.put(key, new Record(data, System.currentTimeMillis()));
                }
            }
        });
    }

    private static final class Record {
        final Object data;
        final long time;

        Record(Object data, long time) {
            this.data = data;
            this.time = time;
        }
    }
}
