package app.api;

import app.request.BaseRequest;

public abstract class ApiEndpoint extends BaseRequest {
}
