package app.http.internal;

import java.net.ProtocolException;

import http.HttpMethod;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;

import okio.Buffer;
import okio.ForwardingSink;
import okio.RealBufferedSink;
import okio.Sink;

/**
 * Ends the chain: writes the request to the codec and reads the response itself, never calling
 * proceed.
 */
public final class CallInterceptor implements Interceptor {
  public final boolean allowUpgrade;

  public CallInterceptor(boolean allowUpgrade) {
    this.allowUpgrade = allowUpgrade;
  }

  @Override
  public Response intercept(Chain chain) {
    try {
      RealInterceptorChain realChain = (RealInterceptorChain) chain;
      HttpCodec httpCodec = realChain.httpCodec;
      StreamAllocation streamAllocation = realChain.streamAllocation;
      RealConnection connection = realChain.connection;

      Request request = realChain.request;

      // Taken before the headers are written, so the send time counts from the start of the write.
      long sentRequestMillis = System.currentTimeMillis();

      httpCodec.writeRequestHeaders(request);

      Response.Builder responseBuilder = null;
      if (HttpMethod.permitsRequestBody(request.method) && request.body != null) {
        // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
        // Continue" response before transmitting the request body. If we don't get that, return
        // what we did get (such as a 4xx response) without ever transmitting the request body.
        if ("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
          httpCodec.flushRequest();
          // A null builder means the server agreed to continue, so the body is sent below.
          responseBuilder = httpCodec.readResponseHeaders(true);
        }

        if (responseBuilder == null) {
          long contentLength = request.body.contentLength();
          RequestBodyCounter requestBodyOut =
              new RequestBodyCounter(
                  httpCodec.createRequestBody(request, contentLength));
          RealBufferedSink bufferedRequestBody = new RealBufferedSink(requestBodyOut);

          request.body.writeTo(bufferedRequestBody);
          // Closing flushes what is still buffered to the codec's sink; skipping it could leave
          // the body's tail unsent.
          bufferedRequestBody.close();
        } else if (!connection.isMultiplexed()) {
          // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
          // from being reused. Otherwise we're still obligated to transmit the request body to
          // leave the connection in a consistent state.
          streamAllocation.noNewStreams();
        }
      }

      httpCodec.finishRequest();

      if (responseBuilder == null) {
        responseBuilder = httpCodec.readResponseHeaders(false);
      }

      responseBuilder.request = request;
      responseBuilder.handshake = streamAllocation.connection().handshake;
      responseBuilder.sentRequestAtMillis = sentRequestMillis;
      responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
      Response response = responseBuilder.build();

      int code = response.code;
      if (code == 100) {
        // Server sent a 100-continue.
        // Try again to read the actual response
        responseBuilder = httpCodec.readResponseHeaders(false);

        responseBuilder.request = request;
        responseBuilder.handshake = streamAllocation.connection().handshake;
        responseBuilder.sentRequestAtMillis = sentRequestMillis;
        responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
        response = responseBuilder.build();

        code = response.code;
      }

      // Without allowUpgrade, a 101 gets the codec's response body like any other code.
      if (allowUpgrade && code == 101) {
        // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
        Response.Builder upgradeBuilder = new Response.Builder(response);
        upgradeBuilder.body = Util.EMPTY_RESPONSE;
        response = upgradeBuilder.build();
      } else {
        Response.Builder bodyBuilder = new Response.Builder(response);
        bodyBuilder.body = httpCodec.openResponseBody(response);
        response = bodyBuilder.build();
      }

      // Connection: close from either side keeps this connection from carrying further streams.
      if ("close".equalsIgnoreCase(response.request.headers.get("Connection"))
          || "close".equalsIgnoreCase(response.headers.get("Connection"))) {
        streamAllocation.noNewStreams();
      }

      // An unknown length of -1 passes; only a positive declared length throws.
      if (((code == 204) || (code == 205)) && response.body.contentLength() > 0) {
        throw new ProtocolException(
            "HTTP " + code + " had non-zero Content-Length: " + response.body.contentLength());
      }

      return response;
    } catch (Throwable thrown) {
      // Checked exceptions such as IOException leave unwrapped even though intercept declares
      // none.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class RequestBodyCounter extends ForwardingSink {
    public long bytesWritten;

    public RequestBodyCounter(Sink delegate) {
      super(delegate);
    }

    /**
     * Counted only after the delegate write returns, so a failed write adds nothing.
     */
    @Override public void write(Buffer source, long byteCount) {
      delegate.write(source, byteCount);
      bytesWritten += byteCount;
    }
  }
}
