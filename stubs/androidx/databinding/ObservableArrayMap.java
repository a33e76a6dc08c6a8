// Stand-in for the AndroidX data binding runtime: an ArrayMap that reports the key of each change.
package androidx.databinding;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

public class ObservableArrayMap<K, V> extends ArrayMap<K, V> implements ObservableMap<K, V> {
    private transient ArrayList<OnMapChangedCallback> mListeners = new ArrayList<>();

    @Override
    public void addOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> listener) {
        // Unlike AndroidX, whose callback registry skips a listener already registered, this stub
        // adds every call, so a duplicate listener hears each change twice.
        mListeners.add(listener);
    }

    @Override
    public void removeOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clear() {
        if (!isEmpty()) {
            super.clear();
            notifyChange(null);
        }
    }

    @Override
    public V put(K k, V v) {
        V old = super.put(k, v);
        notifyChange(k);
        return old;
    }

    @Override
    public V removeAt(int index) {
        K key = keyAt(index);
        V value = super.removeAt(index);
        notifyChange(key);
        return value;
    }

    @Override
    public V setValueAt(int index, V value) {
        K key = keyAt(index);
        V old = super.setValueAt(index, value);
        notifyChange(key);
        return old;
    }

    @SuppressWarnings("unchecked")
    private void notifyChange(Object key) {
        for (OnMapChangedCallback listener : new ArrayList<>(mListeners)) {
            listener.onMapChanged(this, key);
        }
    }
}
