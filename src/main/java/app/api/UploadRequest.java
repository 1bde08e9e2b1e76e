package app.api;

/**
 * Sends a file to the address that the upload-apply answer gave: setting url sets uploadPath.
 */
public class UploadRequest extends ApiEndpoint {

    public String uploadPath;

    public void setUrl(String url) {
        uploadPath = url;
    }

    /**
     * Empty base, so getPath must hold the whole address.
     */
    @Override
    public String getBaseUrl() {
        return "";
    }

    @Override
    public String getPath() {
        return uploadPath;
    }
}
