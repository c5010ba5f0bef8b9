/*
 * Answers each request with MockResponseBuilder's canned response and never calls proceed, so the
 * network is skipped.
 */
package ch.gartavik.dazit.periodic.util.testing

import okhttp3.Interceptor
import okhttp3.Response

class ResponsesInterceptorMocker : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return MockResponseBuilder.from(chain.request())
    }
}
