/*
 * Posts a map of string fields to a URL as a URL-encoded form body and logs each line of the
 * server's reply. openTrustedConnection prepares the connection first: for HTTPS it installs a
 * socket factory from a freshly initialised SSLContext, and for any connection it sets connect and
 * read timeouts. postForm then builds the body, writes it and reads the response. Any I/O or TLS
 * setup failure propagates to the caller.
 */
package com.syvetor.basis.crashreport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.syvetor.vipgift.StringDecoder;

class CrashReportUploader {

	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT_MS = 3000;
	private static final String LOG_TAG = StringDecoder.decode(new byte[]{},
			new byte[]{});

	private static URLConnection openTrustedConnection(final URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
		final URLConnection connection = url.openConnection();
		if (connection instanceof HttpsURLConnection) {
			final SSLContext context = SSLContext.getInstance(StringDecoder.decode(new byte[]{},
					new byte[]{}));
			// A null trust manager array makes SSLContext fall back to the platform's default
			// trust managers, and the empty key manager array means no client certificate is
			// offered.
			context.init(new KeyManager[0], null, new SecureRandom());
			final SSLSocketFactory socketFactory = context.getSocketFactory();
			((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
		}
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		return connection;
	}

	/**
	 * Sends a Map as an HTTP POST form to the specified URL.
	 */
	static void postForm(final Map<?, ?> formData, final URL url) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
		final URLConnection connection = openTrustedConnection(url);

		final StringBuilder formBodyBuilder = new StringBuilder();
		// Pairs are joined with '&' after each key and value is encoded; for {a=1, b=x y} the body
		// becomes a=1&b=x+y, in whatever order the map iterates its keys.
		for (final Iterator<?> iterator = formData.keySet().iterator(); iterator.hasNext(); ) {
            if (formBodyBuilder.length() != 0) {
                formBodyBuilder.append('&');
            }
            // Keys and values are cast to String, so an entry of another type throws
            // ClassCastException.
            final String key = (String) iterator.next();
            formBodyBuilder.append(URLEncoder.encode(key, StringDecoder.decode(new byte[]{},
            		new byte[]{})));
            formBodyBuilder.append('=');
            formBodyBuilder.append(URLEncoder.encode((String) formData.get(key),
            		StringDecoder.decode(new byte[]{},
            		new byte[]{})));
		}

    	// setDoOutput has to come before getOutputStream; on an HttpURLConnection it also turns
    	// the request into a POST.
    	connection.setDoOutput(true);

    	// Write the form content to the request body.
    	final OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
    	Logger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    	writer.write(formBodyBuilder.toString());
    	writer.flush();
    	writer.close();

    	Logger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

    	// Reading the reply completes the exchange; an HTTP error status makes getInputStream
    	// throw IOException.
    	final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
    	String line;
    	while ((line = reader.readLine()) != null){
    		Logger.info(LOG_TAG, line);
    	}
    	reader.close();
	}
}
