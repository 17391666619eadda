package icepick;

import android.os.Bundle;

/**
 * Stand-in for Icepick's custom bundler type (Icepick is not served by the registries here): puts
 * and gets a value of a type that Bundle has no method for.
 */
public interface Bundler<T> {

    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
