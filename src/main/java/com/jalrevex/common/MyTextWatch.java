/*
 * Lets subclasses watch text input by implementing only afterTextChanged; the other two callbacks
 * do nothing.
 */
package com.jalrevex.common;

import android.text.TextWatcher;

/**
 * 输入监听：子类只需实现afterTextChanged
 */
public abstract class MyTextWatch implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
