/*
 * Three view hooks, none taking arguments: dismiss a dialog, and hide or show a reload view.
 */
package com.jh.publiccontact.callback;

public interface IJoinSquareCallback {

	void dismissDialog();

	void hidReloadView();

	void showReLoadView();

}
