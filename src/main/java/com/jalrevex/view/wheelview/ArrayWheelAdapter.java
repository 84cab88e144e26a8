/*
 * Serves array elements to the wheel as strings through toString, and answers null for an index
 * out of range.
 */
package com.jalrevex.view.wheelview;

/**
 * 数组滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] items;
	private final int length;

	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public ArrayWheelAdapter(T[] items) {
		// Without a length, getMaximumLength reports -1.
		this(items, -1);
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}

	@Override
	public int getMaximumLength() {
		// Returns the length given to the constructor unchanged; it is not computed from the
		// items.
		return length;
	}
}
