/*
 * A content type plus the raw bytes that HttpClient writes as the request body.
 */
package app.http;

public class RequestBody {

    public final String contentType;

    public final byte[] bytes;

    public RequestBody(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
