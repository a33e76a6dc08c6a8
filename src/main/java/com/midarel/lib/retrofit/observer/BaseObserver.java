package com.midarel.lib.retrofit.observer;

import io.reactivex.Observer;

/**
 * Base of the app's request observers.
 */
public abstract class BaseObserver<T> implements Observer<T> {
}
