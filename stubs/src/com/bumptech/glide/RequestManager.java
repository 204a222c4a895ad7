// Stand-in for Glide 3's RequestManager (com.bumptech.glide.RequestManager, never named by the project):
// load(model), shrunk a(model), starts a request for a URL, a file path or a resource id (Integer).
package com.bumptech.glide;

public class RequestManager {

    RequestManager() {
    }

    public DrawableRequestBuilder load(String model) {
        return new DrawableRequestBuilder(model);
    }

    /** load */
    public DrawableRequestBuilder a(Object model) {
        return new DrawableRequestBuilder(model);
    }
}
