/*
 * Declares the steps of one HTTP exchange as CallInterceptor drives them. The order is: write the
 * headers, send the body through createRequestBody's sink, finish the request, read the response
 * headers, then open the body.
 */
package app.http.internal;

import errors.RequestException;
import errors.ResponseException;

import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Sink;

public interface HttpCodec {

    
    public Sink createRequestBody(Request request, long contentLength);

    
    public void writeRequestHeaders(Request request) throws RequestException;

    
    public void flushRequest();

    
    public void finishRequest();

    
    /**
     * When called with expectContinue true, a null result means the server agreed to continue, so
     * CallInterceptor goes on to send the body.
     */
    public Response.Builder readResponseHeaders(boolean expectContinue) throws ResponseException, ProtocolException;

    
    public ResponseBody openResponseBody(Response response);

    
    public void cancel();
}
