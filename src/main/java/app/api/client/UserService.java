/*
 * Declares the Retrofit HTTP endpoints for the user API. Retrofit resolves each path against the
 * client's base URL and fills the annotated headers, the body and the path segment from each
 * call's arguments.
 */
package app.api.client;

import com.ralreria.mai.Version;

import java.util.HashMap;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface UserService {

    @GET("user/version")
    Call<Version> getVersion(@Header("x-app-version") String appVersion, @Header("x-os-type") String osType, @Header("x-build-number") int buildNumber);

    @POST("user/ping")
    Call<Void> ping(@Header("x-access-token") String accessToken, @Body HashMap<String, Object> body);

    /**
     * The notificationId value is URL-encoded and placed into the path segment.
     */
    @GET("user/notification/{notificationId}/action")
    Call<Void> performNotificationAction(@Path("notificationId") String notificationId);
}
