// A small replacement of the OkGo 2.x library, written for this project from its callers
// (not the library's code).
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求, 参数放在查询串中
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request generateRequest() {
        HttpUrl.Builder url = HttpUrl.get(this.url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                url.addQueryParameter(entry.getKey(), value);
            }
        }
        return new Request.Builder().url(url.build()).get().build();
    }
}
