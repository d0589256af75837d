/*
 * Declares the certificate request posted to /dist/android/id-cert and its response, whose data
 * field carries the returned Certificate.
 */
package com.cyrotec.app.mass.manager.api;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

public class CertificateApi {

	@Post(value = "/dist/android/id-cert", xEncode = 0, useCache = false, authenticationType = 0)
	public static class CertificateRequest extends YmtRequest<CertificateResponse> {
		/**
		 * Read from the config provider each time a request object is constructed.
		 */
		public int app_id = BaseYMTApp.getInstance().getConfigProvider().getAppId();
	}

	public static class CertificateResponse extends YmtResponse {
		public Certificate data;
	}
}
