// Stand-in for the JY offer-wall SDK (ad SDK, not rebuilt): the parameters of a request.
package com.jy.func.http;

public class RequestParams {
}
