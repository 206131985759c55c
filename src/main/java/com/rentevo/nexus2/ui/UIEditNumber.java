/*
 * A number field that copies its text into the overlay's numberInputed on every change, trimming
 * it to the static maximum first.
 */
package com.rentevo.nexus2.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.rentevo.nexus2.NexusGLActivity;

/**
 * The player's number entry (digits only, set in the layout): keeps what is typed in the UI
 * overlay's numberInputed, cut to nLengthMaxNumber digits when that is above 0.
 */
public class UIEditNumber extends EditText {

	public static int nLengthMaxNumber = 0;

	public UIEditNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				if (nLengthMaxNumber > 0 && s.length() > nLengthMaxNumber) {
					// The delete runs afterTextChanged again with the cut text, and that call
					// stores it, so returning here skips storing the long text. With a maximum of
					// 4, typing 12345 stores 1234.
					s.delete(nLengthMaxNumber, s.length());
					return;
				}
				NexusGLActivity.uiViewControll.numberInputed = s.toString();
			}
		});
	}

	public void clearText() {
		setText("");
		NexusGLActivity.uiViewControll.numberInputed = "";
	}
}
