package com.movie.heaven.base.mvp;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the presenters. The screen that names a presenter in its type argument gets it created
 * and attached by its base class, and detached when its view goes away.
 */
public abstract class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /**
     * The attached view, or null once detached (a late answer must check it).
     */
    public V getView() {
        return mView;
    }

    /**
     * Creates the presenter that the view's class names as a type argument of one of its
     * superclasses and attaches the view to it. Returns null when none is named (a raw base
     * class).
     */
    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> P create(Object view) {
        // Walks up from the concrete class, so a presenter named on an intermediate base class is
        // found too. The match nearest the concrete class wins.
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // Type variables are not a Class, and abstract presenters cannot be instantiated,
                // so both are skipped and the search goes on.
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)
                        && !Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
                    try {
                        // The presenter needs an accessible no-argument constructor. Any failure
                        // is rethrown unchecked and stops the screen from being created.
                        P presenter = (P) ((Class<?>) arg).newInstance();
                        presenter.attachView(view);
                        return presenter;
                    } catch (Exception e) {
                        throw new RuntimeException("Cannot create " + arg, e);
                    }
                }
            }
        }
        return null;
    }
}
