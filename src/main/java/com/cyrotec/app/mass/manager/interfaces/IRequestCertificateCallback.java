/*
 * Reports the outcome of a certificate request; a failure carries the response text.
 */
package com.cyrotec.app.mass.manager.interfaces;

public interface IRequestCertificateCallback {
	/**
	 * 成功回调
	 */
	void onSuccess();

	/**
	 * 失败回调
	 */
	void onFailure(String apiResponse);

}
