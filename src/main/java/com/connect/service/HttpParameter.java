package com.connect.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of an HttpRequest, kept in the order they are set.
 */
public class HttpParameter {

	/**
	 * LinkedHashMap keeps insertion order. Setting a name again replaces its value but keeps the
	 * name in its first place.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public void setParam(String name, String value) {
		params.put(name, value);
	}

	/**
	 * The parameters form-encoded; a null value is sent empty.
	 */
	public String encode() throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0)
				body.append('&');
			// Form encoding turns a space into '+' and '&' into "%26", so name "a b" with value
			// "x&y" gives "a+b=x%26y".
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
			if (param.getValue() != null)
				body.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return body.toString();
	}
}
