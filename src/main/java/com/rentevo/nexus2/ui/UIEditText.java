/*
 * A text field for the player's name. Every change is copied into the overlay's textInputed after
 * trimming to the static maximum, and the keyboard's Done sends that text to the engine.
 */
package com.rentevo.nexus2.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rentevo.nexus2.Natives;
import com.rentevo.nexus2.NexusGLActivity;

/**
 * The player's text entry: keeps what is typed in the UI overlay's textInputed, cut to
 * nLengthMaxText characters when that is above 0, and hands it to the engine on Done.
 */
public class UIEditText extends EditText {

	public static int nLengthMaxText = 0;

	public UIEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				if (nLengthMaxText > 0 && s.length() > nLengthMaxText) {
					// The delete runs this method again with the trimmed text, which is then
					// stored. With a maximum of 8, nine typed characters become the first 8.
					s.delete(nLengthMaxText, s.length());
					return;
				}
				NexusGLActivity.uiViewControll.textInputed = s.toString();
			}
		});
		setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					Natives.NativeGetPlayerName(NexusGLActivity.uiViewControll.textInputed);
				}
				// Returning false leaves the action unhandled, so the keyboard's default Done
				// handling still runs.
				return false;
			}
		});
	}

	public void clearText() {
		setText("");
		NexusGLActivity.uiViewControll.textInputed = "";
	}
}
