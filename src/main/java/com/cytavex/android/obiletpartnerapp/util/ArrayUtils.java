/*
 * Maps each list element through a function into a new list, keeping order.
 */
package com.cytavex.android.obiletpartnerapp.util;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ArrayUtils {
    public static <T, R> List<R> map(List<T> list, Function<T, R> mapper) { return list.stream().map(mapper).collect(Collectors.toList()); }
}
