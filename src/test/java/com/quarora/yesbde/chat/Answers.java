package com.quarora.yesbde.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** Answers the mock server by endpoint name (the path segment after "api", or the first one) and keeps every request. */
class Answers extends Dispatcher {

    final Map<String, String> bodies = new HashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();

    Answers answer(String endpoint, String json) {
        bodies.put(endpoint, json);
        return this;
    }

    /** Makes calls to the endpoint fail as a dropped connection does. */
    Answers drop(String endpoint) {
        return answer(endpoint, null);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        synchronized (requests) {
            requests.add(request);
        }
        String name = endpoint(request.getPath());
        if (!bodies.containsKey(name)) {
            return new MockResponse().setResponseCode(404);
        }
        String body = bodies.get(name);
        return body == null ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) : new MockResponse().setBody(body);
    }

    /** The requests made to one endpoint so far, in order. */
    List<RecordedRequest> sent(String endpoint) {
        List<RecordedRequest> list = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (endpoint(request.getPath()).equals(endpoint)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    private static String endpoint(String path) {
        String[] segments = path.split("\\?")[0].split("/");
        for (int i = 1; i < segments.length - 1; i++) {
            if (segments[i].equals("api")) {
                return segments[i + 1];
            }
        }
        return segments.length > 1 ? segments[1] : "";
    }
}
