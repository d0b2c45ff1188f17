package com.lanmenex.smartlife.data.entity;

/**
 * Fills this entity (T) from a source object (S) and returns it, so calls can be chained after
 * the constructor: {@code new Product().convert(info)}.
 */
public interface EntityConverter<T, S> {

    /**
     * T is meant to be the implementing entity itself, so the returned value keeps its concrete
     * type for chaining.
     */
    T convert(S source);
}
