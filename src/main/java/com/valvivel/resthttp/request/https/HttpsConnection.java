/*
 * Opens the request URL as an HttpsURLConnection and passes it to the inherited
 * requestURLConnection; an IOException is printed, not rethrown.
 */
package com.valvivel.resthttp.request.https;

import com.valvivel.resthttp.request.Request;
import com.valvivel.resthttp.request.http.HttpConnection;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsConnection extends HttpConnection {


    public static HttpsConnection getInstance() {
        return getInstance(HttpsConnection.class);
    }

    @Override
    public void request(Request request) {
        String url = request.url;

        try {
            URL connUrl = new URL(url);
            // The URL must use https, because any other scheme gives a connection that fails this
            // cast with an uncaught ClassCastException.
            HttpsURLConnection conn = (HttpsURLConnection) connUrl.openConnection();

            requestURLConnection(conn, request);

        } catch (IOException e) {
            e.printStackTrace();

        }

    }
}
