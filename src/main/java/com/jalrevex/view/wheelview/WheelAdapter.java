/*
 * Supplies a wheel's item count and each item's text by index.
 */
package com.jalrevex.view.wheelview;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {
	int getItemsCount(); // 项目个数
	String getItem(int index); // 根据项目索引获取项目
	int getMaximumLength();
}
