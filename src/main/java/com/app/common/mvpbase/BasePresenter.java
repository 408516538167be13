/*
 * Holds the attached view only through a weak reference. getView returns null after detachView or
 * once the view is collected, and isViewAttached checks both cases.
 */
package com.app.common.mvpbase;

import java.lang.ref.WeakReference;

/**
 * MVP Presenter层基类，弱引用持有 View
 */
public class BasePresenter {
    private WeakReference<BaseView> viewRef;

    public void attachView(BaseView view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        viewRef = null;
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public BaseView getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
