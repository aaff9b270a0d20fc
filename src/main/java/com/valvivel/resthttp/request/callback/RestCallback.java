package com.valvivel.resthttp.request.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of an asynchronous request, called on the dispatcher thread. Subclass it with the type
 * the body is parsed into, e.g. {@code new RestCallback<User>() {...}}.
 */
public abstract class RestCallback<T> {

    public abstract void onSuccess(T result);

    /**
     * The request got no parsed body (network error or a status other than 200).
     */
    public abstract void onFailure(String url);

    /**
     * The class given as T by the subclass; String when it names none.
     */
    public Class<?> getActualClass() {
        // Only the direct superclass is read, so T must be given where RestCallback is extended:
        // new RestCallback<User>(){} yields User, while a subclass that passes T on as a type
        // variable falls through to String.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                // For a generic argument only the raw class is kept, e.g. RestCallback<List<User>>
                // yields List.class.
                return (Class<?>) ((ParameterizedType) type).getRawType();
            }
        }
        return String.class;
    }
}
