package com.quarora.yesbde.connections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Answers the mock server by endpoint name (the path segment after "api"); other endpoints get 404. Keeps every request. */
class Answers extends Dispatcher {

    private final Map<String, String> bodies = new HashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();

    Answers answer(String endpoint, String json) {
        bodies.put(endpoint, json);
        return this;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String body = bodies.get(endpoint(request.getPath()));
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
    }

    /** How many requests the endpoint has had. */
    synchronized int count(String endpoint) {
        int count = 0;
        for (RecordedRequest request : requests) {
            if (endpoint(request.getPath()).equals(endpoint)) {
                count++;
            }
        }
        return count;
    }

    /** The last request made to the endpoint, or null. */
    synchronized RecordedRequest last(String endpoint) {
        RecordedRequest last = null;
        for (RecordedRequest request : requests) {
            if (endpoint(request.getPath()).equals(endpoint)) {
                last = request;
            }
        }
        return last;
    }

    private static String endpoint(String path) {
        String[] segments = path.split("\\?")[0].split("/");
        for (int i = 1; i < segments.length - 1; i++) {
            if (segments[i].equals("api")) {
                return segments[i + 1];
            }
        }
        return "";
    }
}
