/*
 * Keeps a reference to a CreditActivity and defines no other behaviour.
 */
package com.elnera.ui;

class CreditHolder {

	final CreditActivity activity;

	CreditHolder(CreditActivity activity) {
		super();
		this.activity = activity;
	}
}
