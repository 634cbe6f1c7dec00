package com.gardenor.core.recycler.models;

/** One row of a listing: its data and its view type. */
public class DataContainer<T> {
    public final T data;
    public final int viewType;

    public DataContainer(T data, int viewType) {
        this.data = data;
        this.viewType = viewType;
    }
}
