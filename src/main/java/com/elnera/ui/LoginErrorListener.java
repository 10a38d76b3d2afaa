/*
 * Runs when the login error alert's button is pressed. It clears LoginActivity's password field
 * and shows the response's errMsg in hintText.
 */
package com.elnera.ui;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class LoginErrorListener implements DialogInterface.OnClickListener {

	final LoginCallback loginCallback;

	private final JSONObject response;

	LoginErrorListener(LoginCallback loginCallback, JSONObject response) {
		super();
		this.loginCallback = loginCallback;
		this.response = response;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loginCallback.activity.passwordInput.setText("");
		try {
			loginCallback.activity.hintText.setText(response.getString("errMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
