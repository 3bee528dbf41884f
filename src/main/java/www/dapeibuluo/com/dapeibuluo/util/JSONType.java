/*
 * Captures a generic type argument at runtime. The anonymous subclass records its parameterized
 * superclass, and getType hands that type to Gson.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 以匿名子类 new JSONType&lt;X&gt;(){} 使用，以便在运行时保留泛型参数 X 供 Gson 解析
 */
public abstract class JSONType<T> {

    private final Type type;

    protected JSONType() {
        // Direct instances of a raw subclass have no type argument here, so they fail at
        // construction rather than later inside Gson.
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("JSONType must be created as an anonymous subclass with a type argument");
        }
        // The first and only type argument, which may itself be generic, such as a List of some
        // bean.
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
