/*
 * Stand-in for the Facebook Android SDK's asynchronous Graph requests, whose server cannot be had
 * here: a request runs in the background, keeps what was posted and answers in the Graph's JSON.
 */
package com.facebook.android;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AsyncFacebookRunner {
    private static final List<Bundle> posts = new ArrayList<Bundle>();

    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    /**
     * What was posted so far, one bundle of parameters per request, the graph path under "path".
     */
    public static synchronized List<Bundle> getPosts() {
        return new ArrayList<Bundle>(posts);
    }

    /**
     * httpMethod is ignored here, unlike the SDK, which sends the request with that method.
     */
    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        new Thread() {
            @Override
            public void run() {
                if (!facebook.isSessionValid()) {
                    listener.onFacebookError(new FacebookError("An active access token must be used"), state);
                    return;
                }
                Bundle post = new Bundle(parameters);
                post.putString("path", graphPath);
                int id;
                synchronized (AsyncFacebookRunner.class) {
                    posts.add(post);
                    id = posts.size();
                }
                listener.onComplete(String.format("{\"id\":\"%d\",\"src\":\"%s/%d.jpg\"}", id, graphPath, id), state);
            }
        }.start();
    }

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onFacebookError(FacebookError e, Object state);
    }
}
